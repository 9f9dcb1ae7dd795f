package kotlinx.android.synthetic.main.item_game_download.view

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.view.ProgressDownLoad

/**
 * Views of item_game_download, looked up by id on the row view.
 */
val View.ivTitle: ImageView
    get() = findViewById(R.id.ivTitle)

val View.tvTitle: TextView
    get() = findViewById(R.id.tvTitle)

val View.tvDes: TextView
    get() = findViewById(R.id.tvDes)

val View.cb_select: CheckBox
    get() = findViewById(R.id.cb_select)

val View.btn_install: Button
    get() = findViewById(R.id.btn_install)

val View.btn_speed: Button
    get() = findViewById(R.id.btn_speed)

val View.btn_down_pro: ProgressDownLoadView
    get() = ProgressDownLoadView(findViewById(R.id.btn_down_pro))

/**
 * btn_down_pro with a Float progress: ProgressBar's own progress property is an Int, so
 * ProgressDownLoad.setProgress(Float) is reached through this property.
 */
class ProgressDownLoadView(val view: ProgressDownLoad) {
    var progress: Float
        get() = view.progress.toFloat()
        set(value) = view.setProgress(value)

    var visibility: Int
        get() = view.visibility
        set(value) {
            view.visibility = value
        }

    fun setText(text: String) = view.setText(text)

    fun clickNoRepeat(interval: Long = 400, onClick: (View) -> Unit) = view.clickNoRepeat(interval, onClick)
}
