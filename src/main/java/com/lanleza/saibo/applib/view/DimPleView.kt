/*
 * Draws an animated ring of white particles centred in the view. On each size change it lays
 * points evenly along a circle. An endless two-second linear animator then pushes each particle
 * outward along its angle and fades it as it nears its limit. Once past that limit, the particle
 * restarts at the ring; stopAnim ends the animator.
 */
package com.lanleza.saibo.applib.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import java.util.Random
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

class DimPleView(context: Context, attrs: AttributeSet) : View(context,attrs) {
    /** 粒子列表 */
    private var particleList:MutableList<Particle> = mutableListOf()
    /**
     * The animated value is passed to updateParticle but never read there, so each update frame
     * moves every particle forward by its speed.
     */
    private var animator: ValueAnimator = ValueAnimator.ofFloat(0f,1f)
    /** 画笔 */
    var paint:Paint  = Paint()
    /** 粒子移动轨迹 */
    var path:Path = Path()

    private val pathMeasure:PathMeasure = PathMeasure()
    /** 坐标*/
    private var pos = FloatArray(2)
    private val tan = FloatArray(2)

    private val random = Random()
    /*** 粒子个数  */
    private val particleNumber = 2500
    /** 粒子大小 */
    private val particleRadius = 2f
    // 扩散半径，圆心为View中心
    private val diffusionRadius = 268f

    private var mHeight = 0f
    private var mWidth = 0f

    init {
        animator.duration = 2000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { valueAnimator ->
            //通过计算出来的值，来赋值给变量，并且重新绘制界面
            updateParticle(valueAnimator.animatedValue as Float)
            invalidate()
        })
        //设置画笔的属性
        paint.color = Color.WHITE
        paint.isAntiAlias =true

    }
    fun stopAnim(){
        animator.end()
    }
    /** 计算每个粒子的偏移量等属性参数*/
    private fun updateParticle(fraction: Float) {
        particleList.forEach {
                // A particle that has passed its limit goes back to the ring with a new speed of
                // 1.5, 2.5 or 3.5 and a new limit from 0 to 249.
                if (it.offSet > it.maxOffSet) {
                    it.offSet = 0f
                    it.speed = 1.5f + random.nextInt(3)
                    it.maxOffSet = random.nextInt(250).toFloat()
                }
                it.x = (mWidth / 2 + (diffusionRadius + it.offSet) * cos(it.angle)).toFloat() + it.offSetX * it.direction
                // The particle's previous y chooses the half. Below centre it moves down by
                // sin(angle), otherwise up, since acos gives an angle from 0 to π whose sine is
                // never negative.
                if (it.y > mHeight / 2) {
                    it.y = (mHeight / 2 + (diffusionRadius + it.offSet) * sin(it.angle)).toFloat()
                } else {
                    it.y = (mHeight / 2 - (diffusionRadius + it.offSet) * sin(it.angle)).toFloat()
                }
                it.offSet += it.speed
        }

    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        particleList.forEach {
            // Example: offset 100 with a limit of 200 gives (1 - 0.5) * 0.8 * 225 = 90, and past
            // the limit the alpha clamps to 0.
            if (it.offSet > 5f) {
                // 根据偏移值计算一个1~0加速度并放大一定的倍数 来控制透明度变化
               val alpha = ((1 - it.offSet / it.maxOffSet) * 0.80 * 225).toInt().coerceAtLeast(0)
                paint.alpha =alpha
            } else {
                paint.alpha =225
            }
            canvas.drawCircle(it.x, it.y, it.radius, paint)
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w.toFloat()
        mHeight = h.toFloat()
        // A new size starts a new ring, not a second one on top of the old.
        path.reset()
        particleList.clear()
        path.addCircle(mWidth / 2, mHeight / 2, diffusionRadius,Path.Direction.CCW)
        pathMeasure.setPath(path, false)
        // 0..particleNumber is inclusive, so 2501 points are made, and the first and last both sit
        // at the circle's start point.
        for (i in 0..particleNumber) {
            pathMeasure.getPosTan(i.toFloat() / particleNumber.toFloat() * pathMeasure.length, pos, tan)
            val direction = random.nextInt(200)
            val speed = 0.5f + random.nextInt(2)
            val offSetX = (-3 + random.nextInt(6)).toFloat()
            val offSetY = (-3 + random.nextInt(6)).toFloat()
            //4、粒子大小控制
            val radius: Int = random.nextInt(3)
           // 5、粒子速度控制
            val atan = (-1.5 + random.nextInt(3)).toFloat()
            //6. 粒子移动角度角度
             val angle = acos(((pos[0] - mWidth / 2) / diffusionRadius).toDouble())
            //7. 粒子最大偏移量
            val maxOffset = (0f + random.nextInt((350).toInt()))
            particleList.add(Particle((pos[0] + offSetX), pos[1] + offSetY, particleRadius, radius, direction, atan, speed  , angle, maxOffset))
        }
        // The animation begins only once the view has a size, and each later size change calls
        // start again.
        animator.start()

    }
}
