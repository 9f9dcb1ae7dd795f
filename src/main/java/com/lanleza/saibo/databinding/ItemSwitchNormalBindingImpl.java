/*
 * Binds one MulSerGameListBean to a list-item layout: the bean's name goes to tvTitle, and the
 * server name of its currently selected child entry goes to tvDes. Setting the bean or
 * invalidating sets bits in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the object lock, reads the bean and writes both texts. The views are
 * resolved once in the constructor from a seven-slot array filled by mapBindings.
 */
package com.lanleza.saibo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanleza.saibo.R;

public class ItemSwitchNormalBindingImpl extends ItemSwitchNormalBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that need only an id, not a binding expression, get the fixed slots 3 to 6. Slots
        // 0 to 2 hold the root and the two text views that carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivTitle, 3);
        sViewsWithIds.put(R.id.ll_server, 4);
        sViewsWithIds.put(R.id.img_server, 5);
        sViewsWithIds.put(R.id.btn_speed, 6);
    }

    public ItemSwitchNormalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 7 must cover the highest slot used, which is 6. The private constructor
        // casts each slot to its view type, so a slot holding the wrong kind of view throws
        // ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemSwitchNormalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root and both text views carried tags for mapBindings. Those tags are cleared once
        // the views are captured, and setRootTag then attaches this binding to the root.
        this.root.setTag(null);
        this.tvDes.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Forces a first full bind. This replaces the all-ones initial value of mDirtyFlags with
        // 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means everything is stale. executeBindings tests the mask 0x3, so this
                // bit alone rewrites both texts, even if no bean was ever set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any set or invalidate until executeBindings resets the flags to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is handled, and its value must be a MulSerGameListBean or the cast
        // throws ClassCastException. Any other id changes nothing and returns false.
        if (1 == variableId) {
            setDataBean((com.lanleza.saibo.bean.MulSerGameListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataBean(@Nullable com.lanleza.saibo.bean.MulSerGameListBean DataBean) {
        this.mDataBean = DataBean;
        synchronized(this) {
            // The bean field is written before the flag is raised, so the rebind scheduled below
            // reads the new bean.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is watched and no field change can
        // dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset in one locked step. A setDataBean that arrives while the
        // views are being written raises a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanleza.saibo.bean.MulSerGameListBean dataBean = mDataBean;
        String dataBeanServerName = null;
        java.lang.String dataBeanName = null;
        java.util.List<com.lanleza.saibo.bean.Childfield> dataBeanChildfield = null;
        int dataBeanCurrentZoneIndex = 0;
        com.lanleza.saibo.bean.Childfield childfieldDataBeanChildfieldDataBeanCurrentZoneIndex = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean, the name, list and index keep their defaults, so both text
                // views end up with null text.
                if (dataBean != null) {
                    // read dataBean.childfield
                    dataBeanChildfield = dataBean.getChildfield();
                    // read dataBean.name
                    dataBeanName = dataBean.getName();
                    // read dataBean.currentZoneIndex
                    dataBeanCurrentZoneIndex = dataBean.getCurrentZoneIndex();
                }


                if (dataBeanChildfield != null) {
                    // read childfieldDataBeanChildfieldDataBeanCurrentZoneIndex = dataBean.getChildfield().get(dataBeanCurrentZoneIndex);
                    childfieldDataBeanChildfieldDataBeanCurrentZoneIndex = getFromList(dataBeanChildfield, dataBeanCurrentZoneIndex);
                }


                if (childfieldDataBeanChildfieldDataBeanCurrentZoneIndex != null) {
                    // read dataBean.childfield.get(dataBean.currentZoneIndex).server_name
                    dataBeanServerName = childfieldDataBeanChildfieldDataBeanCurrentZoneIndex.getServer_name();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both texts are written together whenever either bit is set. A new bean with a null
            // name therefore clears the previous title.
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
