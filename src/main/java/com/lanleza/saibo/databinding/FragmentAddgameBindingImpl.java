/*
 * Turns an inflated fragment_addgame tree into a binding. It collects the tagged views into an
 * array by id, casts each slot into the parent's final fields, and tracks pending work in one
 * dirty-flag word. The constructor marks the binding dirty and requests a rebind. executeBindings
 * then only clears the flags, because no view here takes a value from the model. setVm stores the
 * model and does nothing else.
 */
package com.lanleza.saibo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.R;
import com.lanleza.saibo.ui.addgame.GameAddVM;

public class FragmentAddgameBindingImpl extends FragmentAddgameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array, and slot 0 holds the root. These numbers
        // must agree with the casts in the private constructor. For example, R.id.ivBack maps to
        // 2, bindings[2] is cast to ImageView, and that becomes ivBack.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.smartRefresh, 3);
        sViewsWithIds.put(R.id.rvLocalGameList, 4);
        sViewsWithIds.put(R.id.loadingTip, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAddgameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 6 covers the root at slot 0 plus the five ids at slots 1 to 5. Passing 0
        // as the local field count below means no observables are tracked.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentAddgameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.lanleza.saibo.applib.view.LoadingTip) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's own tag; setRootTag then ties the root view to this binding so it can
        // be found from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // sets the word back to 0.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted and stored as the model. Any other id returns false and
        // leaves mVm as it was.
        if (2 == variableId) {
            setVm((GameAddVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable GameAddVM Vm) {
        // Only the reference changes. No flag is set and no rebind is requested, and
        // executeBindings never reads mVm.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
