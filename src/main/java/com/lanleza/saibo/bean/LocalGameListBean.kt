/*
 * A named list type whose elements are LocalGameListBeanItem; it adds no members.
 */
package com.lanleza.saibo.bean

class LocalGameListBean : ArrayList<LocalGameListBeanItem>()
