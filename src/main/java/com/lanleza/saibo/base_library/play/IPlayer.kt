/*
 * Contract for a media player that plays a stream from a path, pauses, resumes, seeks, resets and
 * releases, reports progress and playing state, and takes an IPlayerStatus for buffering and
 * completion events.
 */
package com.lanleza.saibo.base_library.play

import java.io.IOException

interface IPlayer {
    /**
     * 播放流媒体
     * @param path 流媒体地址
     */
    @Throws(IOException::class)
    fun play(path: String)

    /**
     * 停止播放
     */
    fun stop()

    /**
     * 暂停播放
     */
    fun pause()

    /**
     * 恢复播放
     */
    fun resume()


    /**
     * 重置播放器
     */
    fun reset()

    /**
     * 获取当前播放进度
     */
    fun getProgress(): Int

    /**
     * 是否正在播放
     */
    fun isPlaying():Boolean

    /**
     * 拖动播放进度
     */
    fun seekTo(duration: Int)

    /**
     * 释放播放器
     */
    fun release()

    fun setPlayStatus(iPlayStatus: IPlayerStatus)
}
