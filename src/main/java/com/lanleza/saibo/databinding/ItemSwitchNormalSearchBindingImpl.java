/*
 * Fills an item_switch_normal_search view from a SigSerGameListBean: the bean's name goes to
 * tvTitle and its server_name goes to tvDes. setDataBean and invalidateAll set bits in mDirtyFlags
 * and request a rebind. executeBindings takes and clears the bits under the lock, then reads the
 * bean and writes both texts. The views come from a six-slot array filled once by mapBindings in
 * the constructor.
 */
package com.lanleza.saibo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanleza.saibo.R;

public class ItemSwitchNormalSearchBindingImpl extends ItemSwitchNormalSearchBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 5 are for views found by id only. Slots 0 to 2 are the root, tvTitle and
        // tvDes, which the constructor reads from those indexes.
        sViewsWithIds.put(R.id.ivTitle, 3);
        sViewsWithIds.put(R.id.ll_server, 4);
        sViewsWithIds.put(R.id.btn_speed, 5);
    }

    public ItemSwitchNormalSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 must exceed the highest slot index used, which is 5, or mapBindings has
        // nowhere to store btnSpeed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSwitchNormalSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The mapping tags are cleared once the views are captured. setRootTag then ties this
        // binding to the root view.
        this.root.setTag(null);
        this.tvDes.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks everything stale. It falls inside the 0x3 mask that executeBindings
                // tests, so both texts are rewritten on the next pass.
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
        // Only id 1 is accepted, and the value must be a SigSerGameListBean or the cast throws.
        // Other ids return false and change nothing.
        if (1 == variableId) {
            setDataBean((com.lanleza.saibo.bean.SigSerGameListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataBean(@Nullable com.lanleza.saibo.bean.SigSerGameListBean DataBean) {
        this.mDataBean = DataBean;
        synchronized(this) {
            // Flag 0x1 records that the bean changed. The lock keeps this update from racing with
            // the read-and-reset in executeBindings.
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
            // Copying and zeroing the flags together means a bean set during the view update
            // raises a new bit for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanleza.saibo.bean.SigSerGameListBean dataBean = mDataBean;
        java.lang.String dataBeanServerName = null;
        java.lang.String dataBeanName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves both strings null, so both text views are cleared rather than
                // keeping old text.
                if (dataBean != null) {
                    // read dataBean.server_name
                    dataBeanServerName = dataBean.getServer_name();
                    // read dataBean.name
                    dataBeanName = dataBean.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are written together whenever either flag bit was set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDes, dataBeanServerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, dataBeanName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): DataBean
        flag 1 (0x2L): null
    flag mapping end*/
}
