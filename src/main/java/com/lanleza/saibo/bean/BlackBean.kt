package com.lanleza.saibo.bean

/**
 * 游戏的黑名单/路由配置文件：isBlack 为 1 时按黑名单方式走 route 中的 IP
 */
data class BlackBean(
    var isBlack: Int = 0,
    var route: List<Route> = emptyList()
) {
    data class Route(var ip: String = "")
}
