/*
 * Calls the logout endpoint of ApiService1 inside the inherited withIO block and returns what
 * data() yields from the response.
 */
package com.lanleza.saibo.ui.set

import com.lanleza.saibo.base_library.base.BaseRepository
import com.lanleza.saibo.http.ApiService1
import com.lanleza.saibo.http.RetrofitManager

class SetRepo : BaseRepository() {
    suspend fun logout() = withIO {
        RetrofitManager.getApiService(ApiService1::class.java).logout().data()
    }
}
