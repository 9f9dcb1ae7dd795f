/*
 * Callbacks from the zone picker: a zone cell was clicked, with its position, or the speed button
 * was pressed.
 */
package com.lanleza.saibo.view.dialog.normalserver;

import com.lanleza.saibo.bean.GameZone;

public interface ServerConfigLocalDialogListener {
    void onServerClick(GameZone curServerConfigBean, int curPosition);
    void onSpeedClick(GameZone curServerConfigBean);

}
