/*
 * A base bottom-sheet dialog fragment that, once the dialog starts, sizes its sheet container to
 * 70% of the screen height and opens it fully expanded. onAttach keeps the host activity for
 * subclasses, and getTheme supplies the app's sheet style.
 */
package com.lanleza.saibo.base_library.base

import android.content.Context
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseBottomSheetDialog : BottomSheetDialogFragment() {

    protected var fragmentActivity: FragmentActivity? = null
    private var bottomSheet: FrameLayout? = null
    private var behavior: BottomSheetBehavior<FrameLayout?>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentActivity) {
            fragmentActivity = context
        }
    }

    override fun onStart() {
        super.onStart()
        // The sheet container only exists once the dialog is built, so it is looked up in onStart;
        // if it is not found, sizing is skipped.
        bottomSheet = (dialog as BottomSheetDialog?)?.delegate
            ?.findViewById(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val params = it.layoutParams as CoordinatorLayout.LayoutParams
            params.height = height
            it.layoutParams = params
            behavior = BottomSheetBehavior.from(it)
            // The peek height equals the sheet height, so the collapsed position still shows the
            // whole sheet.
            behavior?.peekHeight = height
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    protected val height: Int
        get() {
            val dm = resources.displayMetrics
            // This is recomputed on each read; a 2000-pixel-tall display gives 1400.
            return (dm.heightPixels * 0.7).toInt()
        }

    override fun getTheme(): Int {
        return com.lanleza.saibo.R.style.sheet_dialog_style
    }
}
