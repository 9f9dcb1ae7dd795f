/*
 * Fetches the order list from the API inside withIO and returns the result of data() on the
 * response.
 */
package com.lanleza.saibo.ui.myorder

import com.lanleza.saibo.base_library.base.BaseRepository
import com.lanleza.saibo.http.ApiService1
import com.lanleza.saibo.http.RetrofitManager

class MyOrderRepo : BaseRepository() {

    suspend fun getOrderList() = withIO {
        RetrofitManager.getApiService(ApiService1::class.java).orderList().data()
    }
}
