/*
 * Fetches the recharge screen's data from the server: user info, the product list, the discount
 * list, creating a pay order and querying an order. Every method is a suspend call that gets
 * ApiService1 from RetrofitManager, runs the request inside withIO and returns the result of
 * data() on the response, typed as the matching bean.
 */
package com.lanleza.saibo.ui.main.recharge

import com.lanleza.saibo.base_library.base.BaseRepository
import com.lanleza.saibo.bean.DiscountBeanList
import com.lanleza.saibo.bean.OrderQueryBean
import com.lanleza.saibo.bean.PayOrderBean
import com.lanleza.saibo.bean.ProductListBean
import com.lanleza.saibo.bean.UserInfoBean
import com.lanleza.saibo.http.ApiService1
import com.lanleza.saibo.http.RetrofitManager

class RechargeRepo : BaseRepository() {
    suspend fun getUserInfo(): UserInfoBean = withIO {
        RetrofitManager.getApiService(ApiService1::class.java)
            .getUserInfo()
            .data()
    }

    suspend fun getProductInfo(): ProductListBean = withIO {
        RetrofitManager.getApiService(ApiService1::class.java)
            .getProductList()
            .data()
    }

    /**
     * The six nullable strings go to pay in the order they are declared here, so nulls are passed
     * through unchanged.
     */
    suspend fun getRechargeInfo(
        pay_type: String?,
        money: String?, product_id: String?,
        is_discount: String?, coupon_id: String?, is_check: String?
    ): PayOrderBean = withIO {
        RetrofitManager.getApiService(ApiService1::class.java)
            .pay(pay_type, money, product_id, is_discount, coupon_id, is_check)
            .data()
    }

    suspend fun getDiscountInfo(): DiscountBeanList = withIO {
        RetrofitManager.getApiService(ApiService1::class.java)
            .getDiscountList()
            .data()
    }

    suspend fun queryOrder(trade_order_no: String?): OrderQueryBean = withIO {
        RetrofitManager.getApiService(ApiService1::class.java)
            .query(trade_order_no)
            .data()
    }
}
