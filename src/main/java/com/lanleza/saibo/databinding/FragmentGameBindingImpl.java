/*
 * Concrete binding for the game-list layout. mapBindings fills a four-slot array: the root
 * ConstraintLayout goes at index 0, and the views whose ids sViewsWithIds lists go at indices 1 to
 * 3. The private constructor casts those slots into the FragmentGameBinding fields. One dirty-flag
 * long, read and written under synchronized(this), is the only mutable state: invalidateAll marks
 * it and requests a rebind, and executeBindings resets it to zero.
 */
package com.lanleza.saibo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanleza.saibo.R;

public class FragmentGameBindingImpl extends FragmentGameBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.smartRefresh, 1);
        sViewsWithIds.put(R.id.rvGameList, 2);
        // Three mapped ids plus the root at index 0 give the count 4 passed to mapBindings below.
        sViewsWithIds.put(R.id.loadingTip, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so loadingTip gets slot
        // 3 and smartRefresh gets slot 1.
        super(bindingComponent, root, 0
            , (com.lanleza.saibo.applib.view.LoadingTip) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // runs.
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
     * This initializer runs after super returns and before the constructor body, so the
     * constructor's invalidateAll replaces all-ones with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
