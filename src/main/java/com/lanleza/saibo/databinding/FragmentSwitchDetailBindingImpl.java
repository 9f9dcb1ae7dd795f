/*
 * Concrete binding for fragment_switch_detail that only finds views: it has no variables and no
 * observed fields, so its bind pass does nothing but clear the dirty flags. The static table gives
 * each view id a slot, mapBindings fills a 21-slot array from the root, and the constructor hands
 * slots 1 to 20 to the base class and keeps slot 0 as the root LinearLayout.
 */
package com.lanleza.saibo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.R;

public class FragmentSwitchDetailBindingImpl extends FragmentSwitchDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is absent because it is the root; the indexes here decide which array entry each
        // constructor cast reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.btn_speed_type, 3);
        sViewsWithIds.put(R.id.tv_speedtime, 4);
        sViewsWithIds.put(R.id.ll_wifi_show, 5);
        sViewsWithIds.put(R.id.tv_wifishow, 6);
        sViewsWithIds.put(R.id.tv_wifiname, 7);
        sViewsWithIds.put(R.id.view_wifi_show, 8);
        sViewsWithIds.put(R.id.tv_desc1, 9);
        sViewsWithIds.put(R.id.tv_ip, 10);
        sViewsWithIds.put(R.id.tv_port, 11);
        sViewsWithIds.put(R.id.tv_desc2, 12);
        sViewsWithIds.put(R.id.rl_bottom, 13);
        sViewsWithIds.put(R.id.btn_speed_start, 14);
        sViewsWithIds.put(R.id.btn_speed_stop, 15);
        sViewsWithIds.put(R.id.iv_icon, 16);
        sViewsWithIds.put(R.id.tv_game, 17);
        sViewsWithIds.put(R.id.tv_line, 18);
        sViewsWithIds.put(R.id.tv_changeline, 19);
        sViewsWithIds.put(R.id.loadingTip, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with all bits set; the constructor's invalidateAll sets it to the single bit 0x1.
     */
    private long mDirtyFlags = -1;

    public FragmentSwitchDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root at 0 and the twenty views at 1 to 20.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentSwitchDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing here is observed.
        super(bindingComponent, root, 0
            , (com.lanleza.saibo.view.LoadingLineView) bindings[14]
            , (com.lanleza.saibo.view.LoadingLineView) bindings[15]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[5]
            , (com.lanleza.saibo.applib.view.LoadingTip) bindings[20]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first bind; since executeBindings only resets the flags, this just leaves
        // the binding with nothing pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable id without storing anything, as the class holds no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind pass; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
