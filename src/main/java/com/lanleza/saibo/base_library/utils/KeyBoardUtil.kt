/*
 * Shows or hides the soft keyboard for an EditText through the system InputMethodManager. The
 * holder class cannot be instantiated, so both helpers are called through its companion object.
 */
package com.lanleza.saibo.base_library.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class KeyBoardUtil private constructor() {
    /**
     * Construction, including reflective construction, fails here, so no instance ever exists.
     */
    init {
        throw UnsupportedOperationException("KeyBoardUtil cannot be instantiated")
    }

    companion object {
        /**
         * 打开软键盘
         */
        fun openKeyboard(mEditText: EditText?, mContext: Context) {
            val imm =
                mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The toggle runs only when the show request is refused, so an open keyboard stays open.
            if (!imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED))
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }

        /**
         * 强制关闭软键盘
         */
        fun closeKeyboard(mEditText: EditText, mContext: Context) {
            val imm =
                mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Flags of 0 place no hide restriction, so a keyboard opened with SHOW_FORCED by
            // openKeyboard is hidden as well; the EditText supplies only the window token.
            imm.hideSoftInputFromWindow(mEditText.windowToken, 0)
        }
    }
}
