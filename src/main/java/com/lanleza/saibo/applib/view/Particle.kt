package com.lanleza.saibo.applib.view

/**
 * DimPleView 的一个粒子
 */
class Particle(
    var x: Float,
    var y: Float,
    /** 粒子大小 */
    var radius: Float,
    /** 横向偏移 */
    var offSetX: Int,
    /** 横向偏移方向系数 */
    var direction: Int,
    var atan: Float,
    /** 移动速度 */
    var speed: Float,
    /** 移动角度 */
    var angle: Double,
    /** 最大偏移量 */
    var maxOffSet: Float
) {
    /** 当前偏移量 */
    var offSet: Float = 0f
}
