/*
 * Shows SetVM's versionInfo text in tvVersionInfo, in one direction only, and keeps references to
 * the other settings views for code that drives them directly. A call to setVm, or a change in the
 * observed versionInfo field, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits under the lock, re-reads vm.versionInfo, re-registers it as
 * local field 0 and writes its value into the text view. No listener writes back from the views,
 * so data flows only from the model to tvVersionInfo.
 */
package com.lanleza.saibo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanleza.saibo.R;

public class FragmentSetBindingImpl extends FragmentSetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The 24 entries fill slots 2 to 25; slots 0 and 1 are the root and tvVersionInfo, located
        // by their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 2);
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.ll_middle, 4);
        sViewsWithIds.put(R.id.clVersion, 5);
        sViewsWithIds.put(R.id.progressView, 6);
        sViewsWithIds.put(R.id.image2, 7);
        sViewsWithIds.put(R.id.clswitchsbModel, 8);
        sViewsWithIds.put(R.id.tv_switchmodel, 9);
        sViewsWithIds.put(R.id.switchsMode, 10);
        sViewsWithIds.put(R.id.clSetpassword, 11);
        sViewsWithIds.put(R.id.tv_setpwd, 12);
        sViewsWithIds.put(R.id.clLanguage, 13);
        sViewsWithIds.put(R.id.tv_language, 14);
        sViewsWithIds.put(R.id.clNotify, 15);
        sViewsWithIds.put(R.id.sw_notify, 16);
        sViewsWithIds.put(R.id.clCleanCache, 17);
        sViewsWithIds.put(R.id.tv_cache, 18);
        sViewsWithIds.put(R.id.iv_clearcache, 19);
        sViewsWithIds.put(R.id.cldowncenter, 20);
        sViewsWithIds.put(R.id.iv_downcenter, 21);
        sViewsWithIds.put(R.id.cllog, 22);
        sViewsWithIds.put(R.id.tv_crash, 23);
        sViewsWithIds.put(R.id.tv_error, 24);
        sViewsWithIds.put(R.id.clZhuXiao, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 26 slots, one more than the highest index (25) above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order; for
        // example, clCleanCache comes first from slot 17 and tvVersionInfo last from slot 1.
        // Swapping two casts of the same type would still compile but would wire the wrong views.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[16]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // tvVersionInfo's tag is cleared with the root's because it is the one view that holds a
        // binding expression.
        this.tvVersionInfo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment: 0x4 alone makes executeBindings refresh the text, so any
                // earlier partial bits are unneeded.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the all-ones start value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted, going to setVm; any other id returns false.
        if (2 == variableId) {
            setVm((com.lanleza.saibo.ui.set.SetVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.lanleza.saibo.ui.set.SetVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // The new model is only recorded here; the next executeBindings reads its versionInfo
            // and moves the field listener to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the versionInfo field registered in executeBindings; true asks
                // for a rebind.
                return onChangeVmVersionInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmVersionInfo(androidx.databinding.ObservableField<java.lang.String> VmVersionInfo, int fieldId) {
        // Only field id 0, the whole-value notice sent by ObservableField.set, marks the text
        // dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock means updates that arrive mid-pass set new bits and
        // trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmVersionInfoGet = null;
        com.lanleza.saibo.ui.set.SetVM vm = mVm;
        androidx.databinding.ObservableField<java.lang.String> vmVersionInfo = null;

        // 0x7 covers a versionInfo change, a new vm and a full invalidate; any one of them forces
        // a re-read.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.versionInfo
                    vmVersionInfo = vm.getVersionInfo();
                }
                // Runs even with null, so the listener is dropped from an old vm's field and
                // tracks only the current one.
                updateRegistration(0, vmVersionInfo);


                if (vmVersionInfo != null) {
                    // read vm.versionInfo.get()
                    vmVersionInfoGet = vmVersionInfo.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // When vm or versionInfo is null, the text view is given null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersionInfo, vmVersionInfoGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.versionInfo
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
