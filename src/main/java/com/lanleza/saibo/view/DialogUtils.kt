/*
 * Builds and shows a confirm dialog from an inflated layout, with both buttons wired to close it.
 */
package com.lanleza.saibo.view

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanleza.saibo.R
import com.lanleza.saibo.utils.DevicesUtil

/**
 * 确认对话框：显示提示文字，点确定先关闭对话框再执行 onOk，点取消只关闭。
 */
object DialogUtils {

    @JvmStatic
    fun show(activity: Activity, message: String, onOk: () -> Unit) {
        val dialog = Dialog(activity, R.style.SettingDialog)
        val view = View.inflate(activity, R.layout.dialog_confirm, null)
        view.findViewById<TextView>(R.id.tvContent).text = message
        view.findViewById<View>(R.id.tvCancel).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.tvConfirm).setOnClickListener {
            dialog.dismiss()
            // onOk runs after dismiss, inside the click callback on the main thread.
            onOk()
        }
        dialog.setContentView(view)
        // Once shown, the window is sized to 0.8 times the x value from DevicesUtil, truncated to
        // an int, so 1080 gives 864; the height follows the content.
        dialog.show()
        // 80% of the screen width, like PopupDialog.
        dialog.window?.setLayout(
            (DevicesUtil.getScreenMetrics(activity).x * 0.8).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
