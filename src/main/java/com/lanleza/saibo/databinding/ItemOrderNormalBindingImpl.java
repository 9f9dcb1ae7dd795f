/*
 * Fills an order list item from an OrderListBeanItem: the pay amount, trade order number and
 * product name go to three TextViews. The payment type and the two time views are only mapped.
 * setDataBean sets dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings takes and clears
 * both bits under the lock, then reads the three getters once and writes them only when either bit
 * was set.
 */
package com.lanleza.saibo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanleza.saibo.R;

public class ItemOrderNormalBindingImpl extends ItemOrderNormalBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the three views that are never written get ids here. Slots 1 to 3 come from the
        // bound views, as the casts below show: tvOrderId is 1, tvProductName is 2 and tvMoney is
        // 3.
        sViewsWithIds.put(R.id.tv_paytype, 4);
        sViewsWithIds.put(R.id.tv_time1, 5);
        sViewsWithIds.put(R.id.tv_time2, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemOrderNormalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 7 covers the root plus six TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemOrderNormalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order (tvMoney, tvOrderId, tvPaytype,
        // tvProductName, tvTime1, tvTime2), so the slots go in as 3, 1, 4, 2, 5, 6.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the three views that carry expressions have their tags cleared, along with the
        // root.
        this.tvMoney.setTag(null);
        this.tvOrderId.setTag(null);
        this.tvProductName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the invalidate bit, separate from the bean bit 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only accepted variable. A value of another type throws ClassCastException in
        // the cast.
        if (1 == variableId) {
            setDataBean((com.lanleza.saibo.bean.OrderListBeanItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataBean(@Nullable com.lanleza.saibo.bean.OrderListBeanItem DataBean) {
        this.mDataBean = DataBean;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to take and clear the
            // flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together, so a bean set mid-pass triggers another pass
            // instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataBeanPayAmount = null;
        java.lang.String dataBeanProductName = null;
        java.lang.String dataBeanTradeOrderNo = null;
        com.lanleza.saibo.bean.OrderListBeanItem dataBean = mDataBean;

        // For example, a bean set after the first pass leaves the flags at 0x1, and 0x1 & 0x3 is
        // nonzero, so the getters run. With a null bean all three strings stay null and the views
        // are given null text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (dataBean != null) {
                    dataBeanPayAmount = dataBean.getPay_amount();
                    dataBeanProductName = dataBean.getProduct_name();
                    dataBeanTradeOrderNo = dataBean.getTrade_order_no();
                }
        }
        // This uses the same mask as the block above, so values are read and written in the same
        // pass or not at all.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoney, dataBeanPayAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderId, dataBeanTradeOrderNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductName, dataBeanProductName);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
