/*
 * Callbacks the edit bar fires when its delete or select button is clicked.
 */
package com.lanleza.saibo.view.dialog.downedit;

public interface DownEditListener {
    void onDeleteClick();
    void onSelcetClick();
}
