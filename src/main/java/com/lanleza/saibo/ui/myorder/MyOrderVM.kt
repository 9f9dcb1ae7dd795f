/*
 * Loads orders through MyOrderRepo and exposes them read-only as orderListLiveData. Each
 * getOrderList call replaces the previous value, which the fragment observes.
 */
package com.lanleza.saibo.ui.myorder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanleza.saibo.base_library.base.BaseViewModel
import com.lanleza.saibo.bean.OrderListBean

class MyOrderVM : BaseViewModel() {
    private val repo by lazy { MyOrderRepo() }


    private val _orderListLiveData = MutableLiveData<OrderListBean>()
    val orderListLiveData: LiveData<OrderListBean> = _orderListLiveData

    fun getOrderList() {
        launch { _orderListLiveData.value = repo.getOrderList() }
    }
}
