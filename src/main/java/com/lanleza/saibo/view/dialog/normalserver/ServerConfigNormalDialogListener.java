/*
 * Callbacks from the server entry picker: an entry was clicked, with its grid position, or the
 * speed button was pressed with the current selection.
 */
package com.lanleza.saibo.view.dialog.normalserver;

import com.lanleza.saibo.bean.Childfield;

public interface ServerConfigNormalDialogListener {
    void onServerClick(Childfield curServerConfigBean, int curPosition);
    void onSpeedClick(Childfield curServerConfigBean);
}
