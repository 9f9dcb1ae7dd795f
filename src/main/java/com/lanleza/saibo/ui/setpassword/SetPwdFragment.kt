/*
 * Handles the set-password screen: checks that both password fields are filled and match, then
 * asks SetPwdVM to change the password and shows a loading tip. Success through either
 * changePasswordLiveData or emptyLiveDate dismisses the tip, toasts success and navigates up,
 * while errorLiveData toasts the error and dismisses the tip. setPwdVM is lateinit, so
 * initViewModel has to run before init binds it or observe registers on its LiveData.
 */
package com.lanleza.saibo.ui.setpassword

import android.os.Bundle
import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.base.BaseVmFragment
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.base_library.common.toast
import com.lanleza.saibo.base_library.utils.KeyBoardUtil
import com.lanleza.saibo.databinding.FragmentSetpwdBinding

class SetPwdFragment : BaseVmFragment<FragmentSetpwdBinding>() {
    private lateinit var setPwdVM: SetPwdVM

    override fun getLayoutId(): Int? = R.layout.fragment_setpwd

    override fun initViewModel() {
        setPwdVM = getFragmentViewModel(SetPwdVM::class.java)
    }

    override fun observe() {
        setPwdVM.changePasswordLiveData.observe(this) {
            binding.loadingTip.dismiss()
            toast(getString(R.string.modify_success))
            //重置密码成功，返回上一页
            nav().navigateUp()
        }

        // Treated exactly like changePasswordLiveData: hide loading, show success, go back.
        setPwdVM.emptyLiveDate.observe(this) {
            binding.loadingTip.dismiss()
            toast(getString(R.string.modify_success))
            //重置密码成功，返回上一页
            nav().navigateUp()
        }

        // Dismissing here as well keeps a failed request from leaving the loading tip showing.
        setPwdVM.errorLiveData.observe(this) {
            toast(it.errorMessage)
            binding.loadingTip.dismiss()
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        binding.vm = setPwdVM
        initView()
    }

    override fun initView() {

        binding.ivBack.clickNoRepeat {
            nav().navigateUp()
        }

        binding.ivPasswordVisibility.clickNoRepeat {
            // Flips the bound visibility flag; the !! assumes the field always holds a non-null
            // Boolean.
            setPwdVM.passIsVisibility.set(!setPwdVM.passIsVisibility.get()!!)
        }
        binding.ivRePasswordVisibility.clickNoRepeat {
            setPwdVM.rePassIsVisibility.set(!setPwdVM.rePassIsVisibility.get()!!)
        }

        binding.rlRegister.clickNoRepeat {
            // Both fields are closed because focus may sit in either one.
            KeyBoardUtil.closeKeyboard(binding.etPassword, mActivity)
            KeyBoardUtil.closeKeyboard(binding.etRePassword, mActivity)
            // Checks run in order and stop at the first failure: empty password, empty
            // confirmation, then mismatch, so "abc" and "abd" pass the first two and get the
            // mismatch toast.
            if (setPwdVM.password.get()!!.isEmpty()) {
                toast(getString(R.string.text_inputpwd))
                return@clickNoRepeat
            } else if (setPwdVM.rePassword.get()!!.isEmpty()) {
                toast(getString(R.string.text_sure_inputpwd))
                return@clickNoRepeat
            } else if (setPwdVM.password.get()!! != setPwdVM.rePassword.get()!!) {
                toast(getString(R.string.text_confirm_pwd))
                return@clickNoRepeat
            }

            setPwdVM.changePassword()
            // Shown right after the request starts; each observer in observe dismisses it when a
            // result or error arrives.
            binding.loadingTip.loading()
        }
    }
}
