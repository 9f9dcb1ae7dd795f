/*
 * Drives the login screen: bound ObservableFields hold the form input, and each public method
 * launches a LoginRepo call through the base class's launch and posts the result to a LiveData the
 * screen observes. The chosen LoginType maps to the numeric type strings the repository expects,
 * so a code request and the login for the same type share a code, such as "11" for phone code and
 * "12" for email code.
 */
package com.lanleza.saibo.ui.login

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import cn.fly.verify.datatype.VerifyResult
import com.lanleza.saibo.base_library.base.BaseViewModel
import com.lanleza.saibo.bean.MobInfoBean
import com.lanleza.saibo.bean.TecentVerBean
import com.lanleza.saibo.bean.UserLoginBean
import com.lanleza.saibo.ui.login.LoginActivity.LoginType

class LoginVM : BaseViewModel() {
    //手机号
    val phoneNum = ObservableField("")

    //手机号Key
    val phoneKey = ObservableField("")

    //登录密码
    val password = ObservableField("")

    //密码是否可见
    val passIsVisibility = ObservableField(false)

    //验证码登录国家区号
    val areaCode = ObservableField("86")

    //登录结果返回bean
    val loginLiveData = MutableLiveData<UserLoginBean>()

    //mob登录
    val mobInfoData = MutableLiveData<MobInfoBean>()

    //腾讯验证码
    var tecentVer = MutableLiveData<String>()
    var tecentVerData: TecentVerBean? = null

    //验证码获取结果返回bean
    val verifiCodeLiveData = MutableLiveData<Any>()

    //登录仓库
    private val repo by lazy { LoginRepo() }

    //获取短信验证码
    fun getPhoneCode(loginType: LoginType) {
        launch {
            val value: String
            val type: String
            when (loginType) {
                LoginType.PhoneCodeLogin -> {
                    // For phone codes the region code, "86" unless changed, is sent as the value;
                    // get()!! throws if the field was set to null.
                    value = areaCode.get()!!
                    type = "11"
                }
                LoginType.EmailCodeLogin -> {
                    // Email codes send no region; the address itself travels in phoneNum.
                    value = ""
                    type = "12"
                }
                else -> {
                    // Password and Mob login types reach this branch and request with an empty
                    // type.
                    value = ""
                    type = ""
                }
            }
            verifiCodeLiveData.value = repo.getVerifiCode(value, phoneNum.get()!!, type)
        }

    }

    //登录
    fun login(
        loginType: LoginType,
        codeOrpassword: String
    ) {
        launch {
            val dataType: String
            val password: String
            val phoneCode: String
            val phoneKey:String
            // Every branch assigns all four vals, which the compiler requires before the repo call
            // reads them.
            when (loginType) {
                LoginType.PhonePasswordLogin -> {
                    phoneCode = ""
                    dataType = "2"
                    password = codeOrpassword
                    phoneKey=""
                }
                LoginType.PhoneCodeLogin -> {
                    phoneCode = codeOrpassword
                    dataType = "11"
                    password = ""
                    phoneKey=""
                }
                LoginType.EmailCodeLogin -> {
                    phoneCode = codeOrpassword
                    dataType = "12"
                    password = ""
                    phoneKey=""
                }

                LoginType.EmailPasswordLogin -> {
                    phoneCode = ""
                    dataType = "4"
                    password = codeOrpassword
                    phoneKey=""
                }
                LoginType.MobLogin->{
                    phoneCode = ""
                    dataType = "16"
                    password = ""
                    // The qualified name is needed because the local val phoneKey shadows the
                    // property.
                    phoneKey=this@LoginVM.phoneKey.get()!!
                }
                else -> {
                    phoneCode = ""
                    dataType = ""
                    password = ""
                    phoneKey=""
                }
            }
            // phoneNum carries the phone number or email for every type; password types leave
            // phoneCode empty and code types leave password empty.
            loginLiveData.value =repo.login(phoneKey, password, phoneCode, phoneNum.get()!!, dataType)
        }
    }

    //获取MobPhone认证
    fun getMobPhone( verifyResult: VerifyResult){
        launch {
            // Forwards the operator and both tokens from the verification result, with a fixed key
            // string.
            mobInfoData.value= repo.getMobPhone("YOUR_MOB_APP_KEY",verifyResult.operator,verifyResult.opToken,verifyResult.token)
        }
    }

    //验证腾讯验证码
    fun checkCaptcha(ticket:String, randstr:String){
        launch {
            // Posts the repository's check result for the captcha ticket and random string.
            tecentVer.value=repo.checkCaptcha(ticket,randstr)
        }
    }

}
