/*
 * Builds a DiffUtil callback that treats items as the same when they are identical or equal, and
 * as unchanged when they are equal. With data classes, an edited item is therefore reported as a
 * removal plus an insertion.
 */
package com.lanleza.saibo.common

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * ListAdapter 通用的 DiffUtil：同一对象或 equals 相等视为同一条，内容用 equals 比较
 */
fun <T : Any> getDefaultDiff(): DiffUtil.ItemCallback<T> {
    return object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
            return oldItem === newItem || oldItem == newItem
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
            return oldItem == newItem
        }
    }
}
