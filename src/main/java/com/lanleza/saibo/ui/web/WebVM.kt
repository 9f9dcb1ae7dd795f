/*
 * Exposes bindable progress, maximum progress and visibility values for a web screen, with no
 * logic.
 */
package com.lanleza.saibo.ui.web

import androidx.databinding.ObservableField

import com.lanleza.saibo.base_library.base.BaseViewModel

class WebVM :BaseViewModel() {
    val progress = ObservableField<Int>()
    val maxProgress = ObservableField<Int>()
    val isVisible = ObservableField<Boolean>()
}
