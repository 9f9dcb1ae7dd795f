/*
 * Shows a ProductBean in a product list item. It writes the name, a-price as text, o-price, avg
 * price and its visibility, the activity-marker text in an unnamed TextView at slot 5, and the
 * selected state of the select button. setDataBean sets dirty bit 0x1 and invalidateAll sets bit
 * 0x2. executeBindings takes both bits under the lock, reads every getter in one block and writes
 * every view in the next when either bit is set.
 */
package com.lanleza.saibo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanleza.saibo.R;

public class ItemProductNormalBindingImpl extends ItemProductNormalBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the marker layout gets an id entry. Slots 1 to 6 are views with expressions, and
        // their types show in the casts below.
        sViewsWithIds.put(R.id.rl_activity_marker, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView5;

    public ItemProductNormalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 8 covers the root, six bound views in slots 1 to 6 and the marker layout
        // in slot 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemProductNormalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameters: btnSelect (6), rlActivityMarker (7),
        // tvDesc1 (3), tvDesc2 (4), tvName (1), tvPrice (2).
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.btnSelect.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 5 has no public field in the superclass, so it is kept here; it receives the
        // activity-marker text.
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvDesc1.setTag(null);
        this.tvDesc2.setTag(null);
        this.tvName.setTag(null);
        this.tvPrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (1 == variableId) {
            setDataBean((com.lanleza.saibo.bean.ProductBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataBean(@Nullable com.lanleza.saibo.bean.ProductBean DataBean) {
        this.mDataBean = DataBean;
        synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataBeanActivityMarker = null;
        java.lang.String dataBeanAvgPrice = null;
        // These defaults apply when the bean is null: visibility 0, not selected, and a-price 0f.
        int dataBeanDescVisable = 0;
        java.lang.String dataBeanName = null;
        java.lang.String dataBeanOPrice = null;
        boolean dataBeanSelected = false;
        float dataBeanAPrice = 0f;
        java.lang.String stringValueOfDataBeanAPrice = null;
        com.lanleza.saibo.bean.ProductBean dataBean = mDataBean;

        if ((dirtyFlags & 0x3L) != 0) {

                if (dataBean != null) {
                    dataBeanActivityMarker = dataBean.getActivity_marker();
                    dataBeanAvgPrice = dataBean.getAvg_price();
                    // The value goes straight to setVisibility, which takes View.VISIBLE (0),
                    // INVISIBLE (4) or GONE (8).
                    dataBeanDescVisable = dataBean.getDescVisable();
                    dataBeanName = dataBean.getName();
                    dataBeanOPrice = dataBean.getO_price();
                    dataBeanSelected = dataBean.getSelected();
                    dataBeanAPrice = dataBean.getA_price();
                }

                // This runs even for a null bean, so tvPrice shows "0.0" rather than blank. Float
                // formatting gives 12.5f as "12.5" and 10f as "10.0".
                stringValueOfDataBeanAPrice = java.lang.String.valueOf(dataBeanAPrice);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The selected state lets state-list drawables or colors on the button reflect the
            // bean.
            this.btnSelect.setSelected(dataBeanSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, dataBeanActivityMarker);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc1, dataBeanOPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc2, dataBeanAvgPrice);
            // With a null bean the default 0 makes tvDesc2 visible while its text is null.
            this.tvDesc2.setVisibility(dataBeanDescVisable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, dataBeanName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, stringValueOfDataBeanAPrice);
        }
    }
    /**
     * All bits start set until the constructor's invalidateAll narrows the flags to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
