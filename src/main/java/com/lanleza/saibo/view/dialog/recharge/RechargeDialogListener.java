/*
 * Callbacks from the recharge dialog: a purchase with its type code and coupon, or a tap on the
 * discount label.
 */
package com.lanleza.saibo.view.dialog.recharge;

import com.lanleza.saibo.bean.DiscountBean;

public interface RechargeDialogListener {
    void onBuyClick(String type,DiscountBean checkDiscountBean);
    void onDiscountClick();
}
