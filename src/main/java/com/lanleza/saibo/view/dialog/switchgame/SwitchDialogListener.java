/*
 * Callbacks from SwitchConfigDialog: a zone tap with its list position, and the start button with
 * either the chosen zone or the single-server bean.
 */
package com.lanleza.saibo.view.dialog.switchgame;

import com.lanleza.saibo.bean.Childfield;
import com.lanleza.saibo.bean.SigSerGameListBean;

public interface SwitchDialogListener {

    void onServerItemClick(Childfield item, int zoneIndex);

    void onSpeedClick(Childfield childfield);

    void onSpeedSigClick(SigSerGameListBean sigSerGameListBean);
}
