/*
 * Connects a set-password screen to a SetPwdVM in both directions. The password and
 * repeat-password ObservableField strings are written into two EditTexts, and each edit is written
 * back through an InverseBindingListener that calls set on the same field. Two Boolean visibility
 * fields drive each EditText's input type and its toggle icon through BindAdapter. Field changes
 * and setVm set bits in mDirtyFlags and request a rebind; executeBindings takes and clears those
 * bits under the object lock, then re-reads, re-registers and applies only what those bits select.
 * Text watchers are installed only when the full-invalidation bit is set, which the constructor's
 * invalidateAll call makes true for the first pass.
 */
package com.lanleza.saibo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanleza.saibo.R;
import com.lanleza.saibo.ui.login.BindAdapter;
import com.lanleza.saibo.ui.setpassword.SetPwdVM;

public class FragmentSetpwdBindingImpl extends FragmentSetpwdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps layout view ids to slots in the array that mapBindings fills; slots 5 to 12 are
        // found by id, while slots 0 to 4 are the root and the four views whose tags the
        // constructor clears, so every index cast in the constructor must stay in step with this
        // table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 5);
        sViewsWithIds.put(R.id.tvLogin, 6);
        sViewsWithIds.put(R.id.tvLeftTitle, 7);
        sViewsWithIds.put(R.id.tv1, 8);
        sViewsWithIds.put(R.id.tv2, 9);
        sViewsWithIds.put(R.id.rlRegister, 10);
        sViewsWithIds.put(R.id.tvRegisterTxt, 11);
        sViewsWithIds.put(R.id.loadingTip, 12);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers

    private InverseBindingListener etPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of VmPassword.get()
            //         is VmPassword.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etPassword);
            // The vm is read when the event fires rather than captured, so after setVm the
            // listener writes into the new model; with no vm or a null password field the typed
            // text is dropped. Setting the field fires onChangeVmPassword, which schedules a
            // rebind that writes the same text back, and the adapter's setText returns early when
            // the text is unchanged, so the round trip stops there.
            SetPwdVM vm = mVm;
            if (vm != null) {
                ObservableField<String> VmPassword = vm.getPassword();
                if (VmPassword != null) {
                    VmPassword.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same round trip as the password listener, but for etRePassword and vm.getRePassword(), whose
     * change marks bit 0x1.
     */
    private InverseBindingListener etRePasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of VmRePassword.get()
            //         is VmRePassword.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etRePassword);
            SetPwdVM vm = mVm;
            if (vm != null) {
                ObservableField<String> VmRePassword = vm.getRePassword();
                if (VmRePassword != null) {
                    VmRePassword.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces that with the single
     * full-invalidation bit before the first bind. Every read and write of it is inside
     * synchronized (this).
     */
    private long mDirtyFlags = -1;

    public FragmentSetpwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has 13 binding slots, indexes 0 to 12, matching the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentSetpwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local fields, ids 0 to 3, that executeBindings
        // registers through updateRegistration; the array indexes here decide which view fills
        // each field of the base class.
        super(bindingComponent, root, 4
                , (android.widget.EditText) bindings[1]
                , (android.widget.EditText) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[4]
                , (com.lanleza.saibo.applib.view.LoadingTip) bindings[12]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[11]
        );
        // mapBindings located these views by their layout tags; the tags are cleared once that
        // lookup is done.
        this.etPassword.setTag(null);
        this.etRePassword.setTag(null);
        this.ivPasswordVisibility.setTag(null);
        this.ivRePasswordVisibility.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; no view shows model data until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs 0x20; every mask tested in executeBindings includes 0x20, so
            // the next pass re-reads all four fields and also installs the text watchers.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one left by a change that arrived during a bind, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the vm variable; any other id leaves state untouched and returns false
        // so the caller knows it was not accepted.
        if (2 == variableId) {
            setVm((com.lanleza.saibo.ui.setpassword.SetPwdVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.lanleza.saibo.ui.setpassword.SetPwdVM Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // Bit 0x10 is part of the masks 0x31, 0x32, 0x34 and 0x38, so a new vm makes all four
            // fields be re-read and their registrations moved to the new model's fields, without
            // reinstalling the text watchers. A null vm leaves every field null, which empties
            // both texts and turns both visibility flags false.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 3 here are the same ids passed to updateRegistration in executeBindings;
        // a true result tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeVmRePassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeVmPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeVmRePassIsVisibility((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3:
                return onChangeVmPassIsVisibility((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmRePassword(ObservableField<String> VmRePassword, int fieldId) {
        // An ObservableField reports a set as a change with field id 0, so only that id marks the
        // rePassword bit; other ids are ignored and return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmPassword(ObservableField<String> VmPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmRePassIsVisibility(ObservableField<Boolean> VmRePassIsVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmPassIsVisibility(ObservableField<Boolean> VmPassIsVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step means a change that lands while
            // views are being updated sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // VmPassword.get()
        java.lang.String VmPasswordGet = null;
        // VmPassIsVisibility
        androidx.databinding.ObservableField<java.lang.Boolean> VmPassIsVisibility = null;
        // VmRePassIsVisibility
        androidx.databinding.ObservableField<java.lang.Boolean> VmRePassIsVisibility = null;
        // VmRePassword.get()
        java.lang.String VmRePasswordGet = null;
        // VmRePassword
        androidx.databinding.ObservableField<java.lang.String> VmRePassword = null;
        // VmPassword
        androidx.databinding.ObservableField<java.lang.String> VmPassword = null;
        boolean BooleanUnboxVmPassIsVisibilityGet = false;
        boolean BooleanUnboxVmRePassIsVisibilityGet = false;
        com.lanleza.saibo.ui.setpassword.SetPwdVM vm = mVm;

        // 0x3f covers all six bits, so this skips the reads only when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Each mask pairs one field's bit with the vm and full-invalidation bits. For example,
            // typing a password sets 0x2: 0x2 & 0x32 is nonzero, but 0x2 & 0x31, 0x34 and 0x38 are
            // zero, so only the password field is re-read.
            if ((dirtyFlags & 0x31L) != 0) {
                if (vm != null) {
                    // read VmRePassword
                    VmRePassword = vm.getRePassword();
                }
                // Registering under local id 0 moves the listener to the current field, or removes
                // it when the field is null, so changes from an old vm's field stop marking this
                // binding dirty.
                updateRegistration(0, VmRePassword);

                if (VmRePassword != null) {
                    // read VmRePassword.get()
                    VmRePasswordGet = VmRePassword.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (vm != null) {
                    // read VmPassword
                    VmPassword = vm.getPassword();
                }
                updateRegistration(1, VmPassword);

                if (VmPassword != null) {
                    // read VmPassword.get()
                    VmPasswordGet = VmPassword.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (vm != null) {
                    // read VmRePassIsVisibility
                    VmRePassIsVisibility = vm.getRePassIsVisibility();
                }
                updateRegistration(2, VmRePassIsVisibility);

                // read VmRePassIsVisibility.get(), a null value counts as false
                BooleanUnboxVmRePassIsVisibilityGet = ViewDataBinding.safeUnbox(VmRePassIsVisibility != null ? VmRePassIsVisibility.get() : null);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (vm != null) {
                    // read VmPassIsVisibility
                    VmPassIsVisibility = vm.getPassIsVisibility();
                }
                updateRegistration(3, VmPassIsVisibility);

                // read VmPassIsVisibility.get(), a null value counts as false
                BooleanUnboxVmPassIsVisibilityGet = ViewDataBinding.safeUnbox(VmPassIsVisibility != null ? VmPassIsVisibility.get() : null);
            }
        }
        // Without a vm, VmPasswordGet stays null and the EditText is emptied.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.etPassword, VmPasswordGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The same unboxed flag drives both the EditText's input type and the toggle icon, so
            // both change in the same pass.
            BindAdapter.passType(this.etPassword, BooleanUnboxVmPassIsVisibilityGet);
            BindAdapter.passSrc(this.ivPasswordVisibility, BooleanUnboxVmPassIsVisibilityGet);
        }
        // Only a full invalidation installs the watchers, so they are added once after
        // construction rather than on every field change; the null callbacks leave only the
        // inverse-binding listener active.
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etRePassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etRePasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.etRePassword, VmRePasswordGet);
        }
        // Mirror of the password block for the repeat field and its icon, run for bit 0x4 plus the
        // vm and full-invalidation bits.
        if ((dirtyFlags & 0x34L) != 0) {
            BindAdapter.passType(this.etRePassword, BooleanUnboxVmRePassIsVisibilityGet);
            BindAdapter.passSrc(this.ivRePasswordVisibility, BooleanUnboxVmRePassIsVisibilityGet);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): vm.rePassword
        flag 1 (0x2L): vm.password
        flag 2 (0x4L): vm.rePassIsVisibility
        flag 3 (0x8L): vm.passIsVisibility
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
