/*
 * Holds the two-way bound password fields and their visibility toggles for a set-password screen,
 * sends both entered passwords to SetPwdRepo and publishes the reply through
 * changePasswordLiveData.
 */
package com.lanleza.saibo.ui.setpassword

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.lanleza.saibo.base_library.base.BaseViewModel

class SetPwdVM : BaseViewModel() {
    val password = ObservableField<String>()
    val rePassword = ObservableField<String>()

    val rePassIsVisibility = ObservableField<Boolean>()
    val passIsVisibility = ObservableField<Boolean>()
    val changePasswordLiveData = MutableLiveData<Any>()
    private val repo: SetPwdRepo by lazy {
        SetPwdRepo()
    }

    /**
     * Both fields start non-null, so the `!!` in changePassword() only throws if a binding later
     * sets null.
     */
    init {
        password.set("")
        rePassword.set("")
        rePassIsVisibility.set(false)
        passIsVisibility.set(false)
    }


    fun changePassword() {
        launch{
            // The repository reply, whatever its type, becomes the LiveData value; both passwords
            // are passed as typed, and nothing here checks that they match.
            changePasswordLiveData.value =  repo.changePassword(password.get()!!,rePassword.get()!!)
        }
    }

}
