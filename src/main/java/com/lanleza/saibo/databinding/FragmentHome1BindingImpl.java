/*
 * Concrete home binding. mapBindings walks the view tree once and returns a 13-slot array: slot 0
 * is the root ConstraintLayout, and slots 1 to 12 are the views whose ids sViewsWithIds maps. The
 * private constructor casts them into the twelve FragmentHome1Binding fields. After construction
 * only mDirtyFlags changes: invalidateAll sets it and requests a rebind, hasPendingBindings tests
 * it, and executeBindings clears it, all under synchronized(this). onFieldChange always returns
 * false, and executeBindings writes to no view.
 */
package com.lanleza.saibo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanleza.saibo.R;

public class FragmentHome1BindingImpl extends FragmentHome1Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clTitle, 1);
        sViewsWithIds.put(R.id.cl_Search, 2);
        sViewsWithIds.put(R.id.banner, 3);
        sViewsWithIds.put(R.id.ll_hotgame, 4);
        sViewsWithIds.put(R.id.ll_gfgame, 5);
        sViewsWithIds.put(R.id.ll_wfgame, 6);
        sViewsWithIds.put(R.id.iv_add, 7);
        sViewsWithIds.put(R.id.tv_add, 8);
        sViewsWithIds.put(R.id.iv_hide, 9);
        sViewsWithIds.put(R.id.tv_hide, 10);
        sViewsWithIds.put(R.id.rvHomeList, 11);
        // Twelve mapped ids plus the root give the count 13 passed to mapBindings.
        sViewsWithIds.put(R.id.loadingTip, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentHome1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentHome1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace: the first parameter, banner, takes slot 3 (R.id.banner) and clSearch takes slot 2
        // (R.id.cl_Search). Slot numbers follow sViewsWithIds, while the argument order follows
        // the superclass constructor.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (com.lanleza.saibo.applib.view.LoadingTip) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that let mapBindings find the root; setRootTag then records this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * The local field count passed to super is 0, so no observed field exists and this returns
     * false for any input.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Field initializers run before the constructor body, so the constructor's invalidateAll
     * replaces this with 0x1 right away.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
