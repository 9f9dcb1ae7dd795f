/*
 * Two-way binds the search field's text to vm.keyWord of a SearchVM1. executeBindings writes
 * keyWord into etSearch whenever the keyWord field, the vm or the full-refresh bit is dirty.
 * etSearchandroidTextAttrChanged, attached as the text watcher on a full pass, copies each edit
 * back into keyWord. A keyWord change then reaches onFieldChange, sets bit 0x1 and schedules a
 * rebind.
 */
package com.lanleza.saibo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.R;

public class FragmentSearch1BindingImpl extends FragmentSearch1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 7 are views found by id; slot 0 is the root and slot 1 is etSearch, which the
        // constructor reads directly.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.clSearch, 3);
        sViewsWithIds.put(R.id.ivClear, 4);
        sViewsWithIds.put(R.id.clRecord, 5);
        sViewsWithIds.put(R.id.tvClear, 6);
        sViewsWithIds.put(R.id.grid_view, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Runs on each text change in etSearch; when the vm or its keyWord is null the typed text is
     * dropped and nothing is stored.
     */
    private androidx.databinding.InverseBindingListener etSearchandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.keyWord.get()
            //         is vm.keyWord.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSearch);
            // localize variables for thread safety
            // vm
            com.lanleza.saibo.ui.search1.SearchVM1 vm = mVm;
            // vm.keyWord != null
            boolean vmKeyWordJavaLangObjectNull = false;
            // vm.keyWord
            androidx.databinding.ObservableField<java.lang.String> vmKeyWord = null;
            // vm.keyWord.set((java.lang.String) callbackArg_0)
            boolean vmKeyWordJavaLangObjectNull1 = false;
            // vm
            vmKeyWordJavaLangObjectNull = (vm) != (null);
            if (vmKeyWordJavaLangObjectNull) {


                // keyWord is fetched afresh on every call, so a vm swapped in by setVm receives
                // the text even before the next rebind.
                vmKeyWord = vm.getKeyWord();

                vmKeyWordJavaLangObjectNull1 = (vmKeyWord) != (null);
                if (vmKeyWordJavaLangObjectNull1) {




                    vmKeyWord.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentSearch1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the bindings array size, for slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSearch1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field, keyWord, registered in local slot 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (android.widget.GridView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.etSearch.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    /**
     * Sets bit 0x4, which lies in the 0x7 mask and is also the only bit that triggers the text
     * watcher setup in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 2 is the generated id of the "vm" variable
        if (2 == variableId) {
            setVm((com.lanleza.saibo.ui.search1.SearchVM1) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.lanleza.saibo.ui.search1.SearchVM1 Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 makes the next pass fetch keyWord from the new vm and re-register its
            // listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmKeyWord((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the change an ObservableField reports on set, marks bit 0x1 and returns true
     * to request a rebind.
     */
    private boolean onChangeVmKeyWord(androidx.databinding.ObservableField<java.lang.String> VmKeyWord, int fieldId) {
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
        synchronized(this) {
            // Copy and clear under the lock so a change during this pass sets a new bit instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanleza.saibo.ui.search1.SearchVM1 vm = mVm;
        androidx.databinding.ObservableField<java.lang.String> vmKeyWord = null;
        java.lang.String vmKeyWordGet = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.keyWord
                    vmKeyWord = vm.getKeyWord();
                }
                // With a null vm, slot 0 is cleared and the old keyWord's listener is dropped.
                updateRegistration(0, vmKeyWord);


                // A null vm or field leaves vmKeyWordGet null, and that null is what gets written
                // to the field.
                if (vmKeyWord != null) {
                    // read vm.keyWord.get()
                    vmKeyWordGet = vmKeyWord.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText returns early when the text already matches, so a
            // value just copied in by the inverse listener does not reset the field and loop back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSearch, vmKeyWordGet);
        }
        // Only the full-refresh bit attaches the watcher, so it is set after invalidateAll rather
        // than on every keyWord change.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSearch, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSearchandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.keyWord
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
