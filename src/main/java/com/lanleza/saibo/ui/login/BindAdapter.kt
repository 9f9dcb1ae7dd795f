/*
 * Data-binding adapters for a password field and its toggle icon: the same Boolean can drive both,
 * setting the ImageView's selected state and switching the EditText between masked and plain text.
 */
package com.lanleza.saibo.ui.login

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import androidx.databinding.BindingAdapter

object BindAdapter {

    @JvmStatic
    @BindingAdapter("passSrc")
    fun passSrc(view: ImageView, isVisibility: Boolean) {
        // Only the selected state changes; which image shows depends on the view's drawable.
        view.isSelected = isVisibility
    }

    @JvmStatic
    @BindingAdapter("passType")
    fun passType(view: EditText, isVisibility: Boolean) {
        // true (visible) applies HideReturnsTransformationMethod; false applies
        // PasswordTransformationMethod (masked).
        view.transformationMethod = if (!isVisibility) {
            PasswordTransformationMethod.getInstance()
        } else {
            HideReturnsTransformationMethod.getInstance()
        }
    }

}
