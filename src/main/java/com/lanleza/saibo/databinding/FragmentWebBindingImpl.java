/*
 * Concrete binding for fragment_web that keeps the progress bar in step with three observable
 * fields of WebVM: progress, maximum and a visibility flag. Each source sets its own bit in
 * mDirtyFlags (0x1 progress, 0x2 maximum, 0x4 visibility, 0x8 view model replaced, 0x10 full
 * invalidation). executeBindings reads and clears those bits to decide which bar properties to
 * refresh. Field changes arrive through onFieldChange from listeners registered by
 * updateRegistration, so a new view model must go through setVm for its fields to be observed.
 */
package com.lanleza.saibo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanleza.saibo.R;

public class FragmentWebBindingImpl extends FragmentWebBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The progress bar has no entry here; mapBindings finds it by tag and places it in slot 1.
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.webView, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.webkit.WebView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Its tag was only needed for lookup and is cleared once the view is held.
        this.progressBar1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every refresh mask includes bit 0x10, so the first pass sets max, progress and
                // visibility.
                mDirtyFlags = 0x10L;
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
        // Id 2 is the one this binding treats as vm; setVm also announces it through
        // notifyPropertyChanged.
        if (2 == variableId) {
            setVm((com.lanleza.saibo.ui.web.WebVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.lanleza.saibo.ui.web.WebVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 makes the next pass re-read all three observables from the new view model
            // and re-register listeners on them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmProgress((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmMaxProgress((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmIsVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmProgress(androidx.databinding.ObservableField<java.lang.Integer> VmProgress, int fieldId) {
        // fieldId 0 signals a whole-value change of the ObservableField; other ids are ignored and
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMaxProgress(androidx.databinding.ObservableField<java.lang.Integer> VmMaxProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsVisible(androidx.databinding.ObservableField<java.lang.Boolean> VmIsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Integer> vmProgress = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmMaxProgress = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsVisible = null;
        int vmProgressGet = 0;
        int vmMaxProgressGet = 0;
        boolean vmIsVisibleGet = false;
        int vmIsVisibleViewVISIBLEViewGONE = 0;
        com.lanleza.saibo.ui.web.WebVM vm = mVm;

        // 0x1f is the union of every bit, so this block runs only when something changed.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 combines progress (0x1), view model (0x8) and invalidation (0x10). For example,
            // a bare progress change 0x1 passes this test but fails 0x1a and 0x1c, so only
            // setProgress runs.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (vm != null) {
                        vmProgress = vm.getProgress();
                    }
                    // Moves slot 0's listener to the current field, or drops it when vm is null,
                    // so changes on a discarded view model stop marking this binding dirty.
                    updateRegistration(0, vmProgress);

                    vmProgressGet = androidx.databinding.ViewDataBinding.safeUnbox(vmProgress != null ? vmProgress.get() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (vm != null) {
                        vmMaxProgress = vm.getMaxProgress();
                    }
                    updateRegistration(1, vmMaxProgress);

                    vmMaxProgressGet = androidx.databinding.ViewDataBinding.safeUnbox(vmMaxProgress != null ? vmMaxProgress.get() : null);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (vm != null) {
                        vmIsVisible = vm.isVisible();
                    }
                    updateRegistration(2, vmIsVisible);

                    vmIsVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(vmIsVisible != null ? vmIsVisible.get() : null);
                    // A null vm or null value unboxes to false, which hides the bar with GONE.
                    vmIsVisibleViewVISIBLEViewGONE = ((vmIsVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Max is applied before progress because ProgressBar clamps progress to the current
            // maximum; in the reverse order a new progress value could be cut to the old max.
            this.progressBar1.setMax(vmMaxProgressGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.progressBar1.setProgress(vmProgressGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.progressBar1.setVisibility(vmIsVisibleViewVISIBLEViewGONE);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
