package com.lanleza.saibo.bean

/**
 * 测速区域列表
 */
class AreaListBean : ArrayList<AreaListBean.AreaListBeanItem>() {

    /**
     * type: "0" 国内，"1" 海外
     */
    data class AreaListBeanItem(
        var area_id: String? = null,
        var area_ip: String? = null,
        var type: String? = null
    )
}
