/*
 * A list type of OrderListBeanItem elements; its empty body adds no members.
 */
package com.lanleza.saibo.bean

class OrderListBean : ArrayList<OrderListBeanItem>(){
}
