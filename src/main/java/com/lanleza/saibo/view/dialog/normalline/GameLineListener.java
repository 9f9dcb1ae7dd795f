/*
 * Callbacks for the line picker: a line row was clicked, or the speed button was pressed.
 */
package com.lanleza.saibo.view.dialog.normalline;

import com.lanleza.saibo.bean.Line;

public interface GameLineListener {
    void onSpeedClick(Line curLine);
    void onLineItemClick(Line curLine);
}
