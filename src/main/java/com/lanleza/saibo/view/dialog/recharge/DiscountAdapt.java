/*
 * Binds each coupon to a list row showing its name, rules, expiry date and a usability label. The
 * row background shows one of three states: unusable, usable but unselected, or usable and
 * selected. A row click passes only its position to the listener set through
 * setRechargeDiscountListener, and the dialog decides what selecting means and then redraws the
 * list.
 */
package com.lanleza.saibo.view.dialog.recharge;

import android.content.Context;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.lanleza.saibo.R;
import com.lanleza.saibo.bean.DiscountBean;
import com.lanleza.saibo.bean.DiscountBeanList;
import com.lanleza.saibo.utils.DateUtil;

import java.util.Date;

public class DiscountAdapt extends CommonRecyclerAdapter<DiscountBean> {
    private Context context;
    private RechargeDiscountListener rechargeDiscountListener;
    public DiscountAdapt(Context context, int layoutResId, DiscountBeanList discountBeanList) {
        super(context, layoutResId, discountBeanList);
        this.context = context;
    }

    public void setRechargeDiscountListener(RechargeDiscountListener rechargeDiscountListener) {
        this.rechargeDiscountListener = rechargeDiscountListener;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, DiscountBean item, final int position) {
        helper.setText(R.id.tvname, item.getName());
        helper.setText(R.id.tvcontent, item.getRules());
        // Expiry is held in seconds. Multiplying by 1000L turns it into the milliseconds Date
        // expects, and the long literal keeps the multiplication in long arithmetic.
        helper.setText(R.id.tvtime, DateUtil.formatTimesTampDate1(new Date(item.getExpire_time()*1000L)));
        if(item.getDiscount_enable()){
            helper.setText(R.id.tvapply, context.getString(R.string.text_discount_enable));
            // The checked look is only used for usable coupons; an unusable one always gets the
            // plain background.
            if(item.getChecked()){
                helper.setBackgroundRes(R.id.hsv_root, R.drawable.btn_rec_corner1);
            }else {
                helper.setBackgroundRes(R.id.hsv_root,R.drawable.line_item_select);
            }
        }else {
            helper.setBackgroundRes(R.id.hsv_root,R.drawable.bg_recharge_title);
            helper.setText(R.id.tvapply, context.getString(R.string.text_discount_enable1));
        }
        // Rows are recycled, so the listener is set again on every bind, and it carries the
        // position of the current bind.
        helper.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(rechargeDiscountListener != null) rechargeDiscountListener.onDiscountClick(position);
            }
        });
    }
}
