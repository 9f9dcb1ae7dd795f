/*
 * Callback through which the QR payment dialog reports being shown (false) or closed (true).
 */
package com.lanleza.saibo.view.dialog.qrrecharge;

public interface QRDialogListener {
    void onBuyCloseClick(boolean isClose);
}
