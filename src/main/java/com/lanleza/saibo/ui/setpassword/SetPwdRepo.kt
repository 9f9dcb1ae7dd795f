/*
 * Sends the new password to ApiService1's setPassword endpoint inside the inherited withIO block
 * and returns what data() yields.
 */
package com.lanleza.saibo.ui.setpassword

import com.lanleza.saibo.base_library.base.BaseRepository
import com.lanleza.saibo.http.ApiService1
import com.lanleza.saibo.http.RetrofitManager

class SetPwdRepo : BaseRepository() {

    suspend fun changePassword(password: String, rePassword: String) = withIO {
        RetrofitManager.getApiService(ApiService1::class.java).setPassword(password)
            .data()
    }
}
