/*
 * Callbacks from BackLineListDialog; onSpeedClick may receive a null line.
 */
package com.lanleza.saibo.view.dialog.backline;

import com.lanleza.saibo.bean.Line;

public interface OnBackLineListener {
    void onTabClick(Boolean isMusic);
    void onLineItemClick(Line line);
    void onSpeedClick(Line line);
}
