/*
 * Toast helpers that skip empty text. The id forms resolve the string first and then apply the
 * same check. The forms without a receiver show their toast through BaseApp.context, with a short
 * or long default duration.
 */
package com.lanleza.saibo.base_library.common

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.lanleza.saibo.base_library.BaseApp

fun Context.toast(content: String, duration: Int = Toast.LENGTH_SHORT) {
    if (TextUtils.isEmpty(content)) {
        return
    }
    Toast.makeText(this, content, duration).show()
}

fun Context.toast(id: Int, duration: Int = Toast.LENGTH_SHORT) {
    // getString throws Resources.NotFoundException for an unknown id, before any emptiness check
    // runs.
    val content = getString(id)
    this.toast(content, duration)
}

fun toast(content: String, duration: Int = Toast.LENGTH_SHORT) {
    if (TextUtils.isEmpty(content)) {
        return
    }
    BaseApp.context.toast(content, duration)
}

fun toast(id: Int, duration: Int = Toast.LENGTH_SHORT) {
    BaseApp.context.toast(id, duration)
}

fun longToast(content: String, duration: Int = Toast.LENGTH_LONG) {
    if (TextUtils.isEmpty(content)) {
        return
    }
    BaseApp.context.toast(content, duration)
}

fun longToast(id: Int, duration: Int = Toast.LENGTH_LONG) {
    BaseApp.context.toast(id, duration)
}
