/*
 * Keeps two EditTexts in sync with the view model's phoneNum and password ObservableFields in both
 * directions. From model to view, a field change reaches onFieldChange and sets a dirty bit, and
 * requestRebind later runs executeBindings, which re-reads only the dirty fields and writes them
 * into the EditTexts. From view to model, the text watchers attached in executeBindings fire the
 * two InverseBindingListeners, which copy the edited text into the same fields. mDirtyFlags is the
 * shared state, guarded by synchronizing on this; bits are set wherever a change is noticed and
 * cleared in one step at the start of executeBindings.
 */
package com.lanleza.saibo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanleza.saibo.R;
import com.lanleza.saibo.applib.view.LoadingTip;
import com.lanleza.saibo.ui.login.LoginVM;
import com.wang.avi.AVLoadingIndicatorView;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the array that mapBindings fills. Slots 0, 1 and 2
        // (root, phone field and password field) are absent here; their tags are cleared in the
        // constructor, so they are located through layout tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView, 3);
        sViewsWithIds.put(R.id.textView2, 4);
        sViewsWithIds.put(R.id.btn_phonelogin, 5);
        sViewsWithIds.put(R.id.btn_emaillogin, 6);
        sViewsWithIds.put(R.id.ivphone, 7);
        sViewsWithIds.put(R.id.ll_countrycode, 8);
        sViewsWithIds.put(R.id.iv_img, 9);
        sViewsWithIds.put(R.id.tv_countrycode, 10);
        sViewsWithIds.put(R.id.view2, 11);
        sViewsWithIds.put(R.id.ivcode, 12);
        sViewsWithIds.put(R.id.etcode, 13);
        sViewsWithIds.put(R.id.btn_pwdshow, 14);
        sViewsWithIds.put(R.id.btn_getcode, 15);
        sViewsWithIds.put(R.id.view3, 16);
        sViewsWithIds.put(R.id.tvChangeLogin, 17);
        sViewsWithIds.put(R.id.llLogin, 18);
        sViewsWithIds.put(R.id.btn_login, 19);
        sViewsWithIds.put(R.id.phone_show, 20);
        sViewsWithIds.put(R.id.btn_moblogin, 21);
        sViewsWithIds.put(R.id.indicatorView, 22);
        sViewsWithIds.put(R.id.ll_info, 23);
        sViewsWithIds.put(R.id.btn_check, 24);
        sViewsWithIds.put(R.id.tv_ys, 25);
        sViewsWithIds.put(R.id.tv_buy, 26);
        sViewsWithIds.put(R.id.guideline2, 27);
        sViewsWithIds.put(R.id.guideline4, 28);
        sViewsWithIds.put(R.id.guideline8, 29);
        sViewsWithIds.put(R.id.guideline7, 30);
        sViewsWithIds.put(R.id.wb_tencentver, 31);
        sViewsWithIds.put(R.id.loadingTip, 32);
    }
    // Writes edited text back into vm.password
    private InverseBindingListener etPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change of etPassword once the watcher is attached; if vm or its
            // password field is null, the edit is dropped rather than stored.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etPassword);
            LoginVM vm = mVm;

            if (vm != null) {
                ObservableField<String> vmPassword = vm.getPassword();
                if (vmPassword != null) {
                    vmPassword.set(callbackArg_0);
                }
            }
        }
    };
    // Writes edited text back into vm.phoneNum
    private InverseBindingListener etPhoneNumandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same write-back for etPhoneNum; a null vm or phoneNum field silently drops the edit.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etPhoneNum);
            LoginVM vm = mVm;

            if (vm != null) {
                ObservableField<String> vmPhoneNum = vm.getPhoneNum();
                if (vmPhoneNum != null) {
                    vmPhoneNum.set(callbackArg_0);
                }
            }
        }
    };

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the size of the bindings array, slots 0 through 32, matching the highest index, 32
        // for loadingTip, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable local fields: slot 0 for vm.phoneNum and slot 1 for
        // vm.password, matching onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 2
            , (RadioButton) bindings[24]
            , (Button) bindings[6]
            , (Button) bindings[15]
            , (Button) bindings[19]
            , (Button) bindings[21]
            , (Button) bindings[5]
            , (Button) bindings[14]
            , (ConstraintLayout) bindings[0]
            , (AppCompatEditText) bindings[2]
            , (AppCompatEditText) bindings[1]
            , (AppCompatEditText) bindings[13]
            , (Guideline) bindings[27]
            , (Guideline) bindings[28]
            , (Guideline) bindings[30]
            , (Guideline) bindings[29]
            , (AVLoadingIndicatorView) bindings[22]
            , (ImageView) bindings[9]
            , (ImageView) bindings[12]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[23]
            , (RelativeLayout) bindings[18]
            , (LoadingTip) bindings[32]
            , (View) bindings[20]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[26]
            , (TextView) bindings[17]
            , (TextView) bindings[10]
            , (TextView) bindings[25]
            , (View) bindings[11]
            , (View) bindings[16]
            , (WebView) bindings[31]
            );
        // Clears the tags used to locate these views so app code that reads getTag does not see
        // them.
        this.clRoot.setTag(null);
        this.etPassword.setTag(null);
        this.etPhoneNum.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings attaches the watchers and pushes
        // current values, even before any vm is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; bit 0x8 alone runs every binding because both masks 0xd
                // and 0xe include it.
                mDirtyFlags = 0x8L;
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
        // 2 is the BR ID for vm, the same ID that setVm passes to notifyPropertyChanged; any other
        // ID returns false to show the variable is not known here.
        if (2 == variableId) {
            setVm((LoginVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable LoginVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 means vm itself changed, which forces both fields to be fetched again from
            // the new model and re-registered.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, 0 for phoneNum and 1 for password;
        // returning true tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPhoneNum((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeVmPassword((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPhoneNum(ObservableField<String> VmPhoneNum, int fieldId) {
        // fieldId 0 means the whole observable changed, which is what ObservableField.set reports;
        // other property IDs are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPassword(ObservableField<String> VmPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a change that arrives while bindings run sets
            // fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String vmPhoneNumGet = null;
        String vmPasswordGet = null;
        LoginVM vm = mVm;

        // 0xf covers all four bits. Example: after setVm alone, dirtyFlags is 0x4; 0x4 & 0xd and
        // 0x4 & 0xe are both non-zero, so both fields are read again, but 0x4 & 0x8 is zero, so
        // the watchers are not attached again.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<String> vmPhoneNum = null;
                if (vm != null) {
                    vmPhoneNum = vm.getPhoneNum();
                }
                // Moves the listener from any earlier phoneNum field to this one, or drops it when
                // null, so an old model stops triggering rebinds.
                updateRegistration(0, vmPhoneNum);
                if (vmPhoneNum != null) {
                    // read vm.phoneNum.get()
                    vmPhoneNumGet = vmPhoneNum.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<String> vmPassword = null;
                if (vm != null) {
                    vmPassword = vm.getPassword();
                }
                updateRegistration(1, vmPassword);
                if (vmPassword != null) {
                    // read vm.password.get()
                    vmPasswordGet = vmPassword.get();
                }
            }
        }
        if ((0xeL & dirtyFlags) != 0) {
            // A null vmPasswordGet, from a missing vm or field, clears the text.
            TextViewBindingAdapter.setText(this.etPassword, vmPasswordGet);
        }
        // Watchers are attached only when bit 0x8 is set, which in this class happens only through
        // invalidateAll, so ordinary field changes do not attach them again.
        if ((0x8L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etPhoneNum, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPhoneNumandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Its guard 0xd matches the read above, so vmPhoneNumGet is used only when it was
            // actually fetched in this pass.
            TextViewBindingAdapter.setText(this.etPhoneNum, vmPhoneNumGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.phoneNum
        flag 1 (0x2L): vm.password
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
