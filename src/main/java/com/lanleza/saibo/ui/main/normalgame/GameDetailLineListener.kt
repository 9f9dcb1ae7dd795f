/*
 * Passes line-dialog clicks to GameDetailFragment, which stores the chosen line and then either
 * toggles speeding or shows the line's name.
 */
package com.lanleza.saibo.ui.main.normalgame

import com.lanleza.saibo.bean.Line
import com.lanleza.saibo.view.dialog.normalline.GameLineListener

class GameDetailLineListener(private val fragment: GameDetailFragment) : GameLineListener {
    override fun onSpeedClick(lineData: Line?) {
        fragment.curLineData = lineData
        // curLineData is set before this check, so the new line is recorded first. If speeding is
        // already running, isReopen is set before all speed is closed; otherwise speed is opened.
        if (GameDetailFragment.isSpeeding) {
            fragment.isReopen = true
            GameDetailFragment.closeAllSpeed()
        } else {
            fragment.openAllSpeed()
        }
    }

    override fun onLineItemClick(lineBean: Line?) {
        fragment.curLineData = lineBean
        fragment.binding.tvLine.text = lineBean?.name
    }
}
