package com.lanleza.saibo.base_library.play

/**
 * Callbacks a player reports through once registered via setPlayStatus.
 */
interface IPlayerStatus {
    /**
     * 缓冲进度回调
     * @param percent 缓冲进度
     */
    fun onBufferingUpdate(percent: Int)

    /**
     * 播放结束
     */
    fun onComplete()
}
