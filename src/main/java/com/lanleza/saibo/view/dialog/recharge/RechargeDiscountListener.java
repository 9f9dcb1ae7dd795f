/*
 * Reports the adapter position of the coupon row that was tapped.
 */
package com.lanleza.saibo.view.dialog.recharge;

public interface RechargeDiscountListener {
    void onDiscountClick(int position);
}
