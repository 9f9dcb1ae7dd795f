/*
 * Turns an inflated fragment_backmainland tree into a binding. It gathers the fifteen tagged views
 * and the FrameLayout root into an array, then casts them into the parent's fields. A single dirty
 * word tracks whether a rebind is pending. There are no variables and no observables, so
 * executeBindings only clears that word, and the views keep whatever state other code gives them.
 */
package com.lanleza.saibo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.R;

public class FragmentBackmainlandBindingImpl extends FragmentBackmainlandBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its array slot, from 1 to 15, with the root at slot 0. For example,
        // R.id.btn_speed_start maps to 13, bindings[13] is cast to LoadingLineView, and that
        // becomes btnSpeedStart, the first view parameter of the parent constructor. Adding a view
        // means adding an id here, raising the size below and inserting a matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_speed_status, 1);
        sViewsWithIds.put(R.id.ll_showline, 2);
        sViewsWithIds.put(R.id.iv_title, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_line, 5);
        sViewsWithIds.put(R.id.ll_up, 6);
        sViewsWithIds.put(R.id.tv_up, 7);
        sViewsWithIds.put(R.id.iv_up, 8);
        sViewsWithIds.put(R.id.ll_down, 9);
        sViewsWithIds.put(R.id.tv_down, 10);
        sViewsWithIds.put(R.id.iv_down, 11);
        sViewsWithIds.put(R.id.tv_ll_down, 12);
        sViewsWithIds.put(R.id.btn_speed_start, 13);
        sViewsWithIds.put(R.id.btn_speed_stop, 14);
        sViewsWithIds.put(R.id.loadingTip, 15);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentBackmainlandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 16 is fifteen mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentBackmainlandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.lanleza.saibo.view.LoadingLineView) bindings[13]
            , (com.lanleza.saibo.view.LoadingLineView) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (com.lanleza.saibo.applib.view.LoadingTip) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        // The root is a FrameLayout; casting it to any other type would throw when the binding is
        // built.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties the root view to this binding so the binding can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; only executeBindings resets it to 0.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, because the local field count passed above is 0, so this
        // never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts fully set so the binding reads as pending until the constructor's invalidateAll and
     * the first executeBindings run.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
