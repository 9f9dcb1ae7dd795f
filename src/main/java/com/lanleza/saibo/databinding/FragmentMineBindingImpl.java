/*
 * Connects a scrolling layout to a MineVM view model. The view model exposes six ObservableFields:
 * pause text, pause visibility, VIP time, logout visibility, user name and head icon. Their values
 * are copied into six views. A new view model (setVm) or a change to one of those fields sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears the bits,
 * re-reads and re-registers only the affected fields, then writes only the views those fields
 * feed. Each mask it tests combines one field bit (see the flag mapping at the end) with bit 6
 * (vm) and bit 7 (full invalidation).
 */
package com.lanleza.saibo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.R;

public class FragmentMineBindingImpl extends FragmentMineBinding {

    /**
     * Null because this layout has no included sub-layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: slots 6 to 24 are found by id, slot 0 is
        // the root, and slots 1 to 5 have no entry here, so mapBindings locates them by their
        // binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_userinfo, 6);
        sViewsWithIds.put(R.id.llOrderList, 7);
        sViewsWithIds.put(R.id.btn_myorder, 8);
        sViewsWithIds.put(R.id.llBuyProtocol, 9);
        sViewsWithIds.put(R.id.btn_buyprotocol, 10);
        sViewsWithIds.put(R.id.llPrivateProtocol, 11);
        sViewsWithIds.put(R.id.btn_privateprotocol, 12);
        sViewsWithIds.put(R.id.img_bugvip, 13);
        sViewsWithIds.put(R.id.ll_middle, 14);
        sViewsWithIds.put(R.id.clCollect, 15);
        sViewsWithIds.put(R.id.image1, 16);
        sViewsWithIds.put(R.id.tv_onlinekf, 17);
        sViewsWithIds.put(R.id.tv_qq, 18);
        sViewsWithIds.put(R.id.clRetsetnet, 19);
        sViewsWithIds.put(R.id.image3, 20);
        sViewsWithIds.put(R.id.clSetting, 21);
        sViewsWithIds.put(R.id.image4, 22);
        sViewsWithIds.put(R.id.img_logout, 23);
        sViewsWithIds.put(R.id.loadingTip, 24);
    }
    /**
     * Root of the layout, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the size of the bindings array, covering slots 0 through 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable local fields, matching ids 0 to 5 used by
        // updateRegistration and onFieldChange; the casts must follow the parameter order of the
        // FragmentMineBinding constructor.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (com.lanleza.saibo.applib.view.LoadingTip) bindings[24]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            );
        // The six views whose tags are cleared here are exactly the ones executeBindings writes
        // to; setRootTag then ties the root view to this binding.
        this.btnPausetime.setTag(null);
        this.clLogout.setTag(null);
        this.ivHead.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        this.tvViptime.setTag(null);
        setRootTag(root);
        // Schedules the first full binding and replaces the all-ones initial value of mDirtyFlags
        // with 0x80.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 7 is set, yet every mask in executeBindings contains 0x80, so all six
                // groups run; for example 0x80 & 0xc8 = 0x80, so the pause text is re-read.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from invalidateAll, setVm or a field listener, counts as
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setVm((com.lanleza.saibo.ui.main.mine.MineVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 6 is in every mask, so a new view model makes the next pass re-read all six fields and
     * move each listener to the new model's fields through updateRegistration; a null view model
     * yields null texts and icon and visibility 0 (View.VISIBLE).
     */
    public void setVm(@Nullable com.lanleza.saibo.ui.main.mine.MineVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // ViewDataBinding is itself observable, so listeners on this binding learn that variable 2
        // changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsPauseVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmViptime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmIsLogoutVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeVmPauseShow((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmUsername((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmIvIcon((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField.set reports field id 0, so only that id marks bit 0 (pause visibility) and
     * returns true to request a rebind; any other id is ignored.
     */
    private boolean onChangeVmIsPauseVisible(androidx.databinding.ObservableField<java.lang.Integer> VmIsPauseVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as above for bit 1, the VIP time text.
     */
    private boolean onChangeVmViptime(androidx.databinding.ObservableField<java.lang.String> VmViptime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for bit 2, the logout area's visibility.
     */
    private boolean onChangeVmIsLogoutVisible(androidx.databinding.ObservableField<java.lang.Integer> VmIsLogoutVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for bit 3, the pause button's text.
     */
    private boolean onChangeVmPauseShow(androidx.databinding.ObservableField<java.lang.String> VmPauseShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for bit 4, the user name.
     */
    private boolean onChangeVmUsername(androidx.databinding.ObservableField<java.lang.String> VmUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for bit 5, the head icon drawable.
     */
    private boolean onChangeVmIvIcon(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> VmIvIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives mid-pass sets a
        // fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local so the whole pass uses one instance even if
        // setVm runs meanwhile.
        com.lanleza.saibo.ui.main.mine.MineVM vm = mVm;
        java.lang.String vmViptimeGet = null;
        java.lang.String vmPauseShowGet = null;
        java.lang.String vmUsernameGet = null;
        android.graphics.drawable.Drawable vmIvIconGet = null;
        // Both ints start at 0, but each is only written to a view when its own mask matches, and
        // in that case it has just been recomputed.
        int vmIsPauseVisibleSafeUnbox = 0;
        int vmIsLogoutVisibleSafeUnbox = 0;

        // 0xff covers all eight flag bits, so any pending bit enters the read phase.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0xc1 is bit 0 plus bits 6 and 7; a lone username change (0x10) gives 0x10 & 0xc1 =
            // 0, so this group is skipped.
            if ((dirtyFlags & 0xc1L) != 0) {
                androidx.databinding.ObservableField<java.lang.Integer> vmIsPauseVisible = null;
                java.lang.Integer vmIsPauseVisibleGet = null;
                if (vm != null) {
                    // read vm.isPauseVisible
                    vmIsPauseVisible = vm.isPauseVisible();
                }
                // Registration comes before get() so later set() calls on the field are observed;
                // a null field removes the listener left from an earlier view model.
                updateRegistration(0, vmIsPauseVisible);
                // With no field the value stays null and safeUnbox turns it into 0, which is
                // View.VISIBLE, so the pause button is shown.
                if (vmIsPauseVisible != null) {
                    // read vm.isPauseVisible.get()
                    vmIsPauseVisibleGet = vmIsPauseVisible.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isPauseVisible.get())
                vmIsPauseVisibleSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(vmIsPauseVisibleGet);
            }
            // 0xc2 is bit 1 plus bits 6 and 7.
            if ((dirtyFlags & 0xc2L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> vmViptime = null;
                if (vm != null) {
                    // read vm.viptime
                    vmViptime = vm.getViptime();
                }
                updateRegistration(1, vmViptime);
                if (vmViptime != null) {
                    // read vm.viptime.get()
                    vmViptimeGet = vmViptime.get();
                }
            }
            // 0xc4 is bit 2 plus bits 6 and 7; a missing value again unboxes to 0, leaving the
            // logout area visible.
            if ((dirtyFlags & 0xc4L) != 0) {
                androidx.databinding.ObservableField<java.lang.Integer> vmIsLogoutVisible = null;
                java.lang.Integer vmIsLogoutVisibleGet = null;
                if (vm != null) {
                    // read vm.isLogoutVisible
                    vmIsLogoutVisible = vm.isLogoutVisible();
                }
                updateRegistration(2, vmIsLogoutVisible);
                if (vmIsLogoutVisible != null) {
                    // read vm.isLogoutVisible.get()
                    vmIsLogoutVisibleGet = vmIsLogoutVisible.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isLogoutVisible.get())
                vmIsLogoutVisibleSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(vmIsLogoutVisibleGet);
            }
            // 0xc8 is bit 3 plus bits 6 and 7.
            if ((dirtyFlags & 0xc8L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> vmPauseShow = null;
                if (vm != null) {
                    // read vm.pauseShow
                    vmPauseShow = vm.getPauseShow();
                }
                updateRegistration(3, vmPauseShow);
                if (vmPauseShow != null) {
                    // read vm.pauseShow.get()
                    vmPauseShowGet = vmPauseShow.get();
                }
            }
            // 0xd0 is bit 4 plus bits 6 and 7; a username change alone (0x10) matches only this
            // group among the six.
            if ((dirtyFlags & 0xd0L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> vmUsername = null;
                if (vm != null) {
                    // read vm.username
                    vmUsername = vm.getUsername();
                }
                updateRegistration(4, vmUsername);
                if (vmUsername != null) {
                    // read vm.username.get()
                    vmUsernameGet = vmUsername.get();
                }
            }
            // 0xe0 is bit 5 plus bits 6 and 7.
            if ((dirtyFlags & 0xe0L) != 0) {
                androidx.databinding.ObservableField<android.graphics.drawable.Drawable> vmIvIcon = null;
                if (vm != null) {
                    // read vm.ivIcon
                    vmIvIcon = vm.getIvIcon();
                }
                updateRegistration(5, vmIvIcon);
                if (vmIvIcon != null) {
                    // read vm.ivIcon.get()
                    vmIvIconGet = vmIvIcon.get();
                }
            }
        }
        // The write phase reuses the read masks, so a view is touched only when its value was
        // recomputed; the pause button takes its text from bit 3 and its visibility from bit 0
        // independently.
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnPausetime, vmPauseShowGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // The integer goes straight to setVisibility, so the view model's field must hold
            // View.VISIBLE, INVISIBLE or GONE.
            this.btnPausetime.setVisibility(vmIsPauseVisibleSafeUnbox);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.clLogout.setVisibility(vmIsLogoutVisibleSafeUnbox);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivHead, vmIvIconGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, vmUsernameGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvViptime, vmViptimeGet);
        }
    }
    /**
     * Guarded by synchronized(this); the constructor's invalidateAll overwrites this all-ones
     * value with 0x80 before the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isPauseVisible
        flag 1 (0x2L): vm.viptime
        flag 2 (0x4L): vm.isLogoutVisible
        flag 3 (0x8L): vm.pauseShow
        flag 4 (0x10L): vm.username
        flag 5 (0x20L): vm.ivIcon
        flag 6 (0x40L): vm
        flag 7 (0x80L): null
    flag mapping end*/
}
