/*
 * Turns an inflated fragment_downcenter tree into a binding. It collects the six tagged views and
 * the ConstraintLayout root into an array, then casts each slot into the parent's fields. A
 * dirty-flag word marks work as pending. executeBindings only clears that word, because the layout
 * binds no expressions to the model. setVm and setVariable store the DownCenterVM without touching
 * any view.
 */
package com.lanleza.saibo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.R;
import com.lanleza.saibo.ui.downcenter.DownCenterVM;

public class FragmentDowncenterBindingImpl extends FragmentDowncenterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its array slot, and slot 0 is the root. For example, R.id.tv_edit maps
        // to 3, which becomes the last constructor argument, tvEdit; R.id.tv_done maps to 4, which
        // becomes tvDone. These numbers and the casts below must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tv_edit, 3);
        sViewsWithIds.put(R.id.tv_done, 4);
        sViewsWithIds.put(R.id.rvLocalGameList, 5);
        sViewsWithIds.put(R.id.loadingTip, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDowncenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 7 is the root plus six mapped ids. The local field count of 0 below means no
        // observables are tracked.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentDowncenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.lanleza.saibo.applib.view.LoadingTip) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag; setRootTag then links the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true until executeBindings runs.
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
        // Variable id 2 is the only id accepted. Any other id returns false and leaves mVm
        // untouched.
        if (2 == variableId) {
            setVm((DownCenterVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable DownCenterVM Vm) {
        // Only the reference is stored. No dirty flag is set and no rebind is requested.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits start set, so the binding reads as pending until the constructor's invalidateAll
     * and the first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
