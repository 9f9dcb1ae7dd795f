/*
 * Keeps the recharge screen's views in step with a RechargeVM: two buttons' enabled state and
 * visibility, a header image and three text views follow seven observable fields of the vm.
 * Setting the vm, calling invalidateAll or a change in any observed field ORs a bit into
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * lock, re-reads and re-registers only the fields whose masks they hit, and writes the results to
 * the views. The static id table and mapBindings fill the bindings array that the constructors
 * cast into the view fields.
 */
package com.lanleza.saibo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.R;

public class FragmentRechargeBindingImpl extends FragmentRechargeBinding {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array; slots 0 to 6 are not listed here and are the
     * root plus the views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.rl_title, 8);
        sViewsWithIds.put(R.id.tv2, 9);
        sViewsWithIds.put(R.id.rv_productlist, 10);
        sViewsWithIds.put(R.id.btn_buyvip, 11);
        sViewsWithIds.put(R.id.normal_ll, 12);
        sViewsWithIds.put(R.id.cb_buy, 13);
        sViewsWithIds.put(R.id.tv_buy, 14);
        sViewsWithIds.put(R.id.xufei_ll, 15);
        sViewsWithIds.put(R.id.cb_buy1, 16);
        sViewsWithIds.put(R.id.tv_buy1, 17);
        sViewsWithIds.put(R.id.iv_show, 18);
        sViewsWithIds.put(R.id.loadingTip, 19);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView6;

    public FragmentRechargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the size of the bindings array, one slot for each index 0 to 19 used by the
        // constructor and the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentRechargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the count of observable fields this binding listens to, matching local field ids 0
        // to 6 in onFieldChange and updateRegistration.
        super(bindingComponent, root, 7
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[18]
            , (com.lanleza.saibo.applib.view.LoadingTip) bindings[19]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[15]
            );
        // Tags on the bound views only served mapBindings to locate them, so they are cleared once
        // the views are stored.
        this.btnGn.setTag(null);
        this.btnGw.setTag(null);
        this.ivHead.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvName.setTag(null);
        this.tvViptime.setTag(null);
        // Ties this binding to the root view so a later lookup on that view returns it.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every bound view.
        invalidateAll();

    }

    /**
     * Assigns rather than ORs 0x100. That bit is part of every mask tested in executeBindings
     * (0x181 through 0x1c0 all contain 0x100), so this one bit is enough to re-read all seven
     * fields.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use, so a bit set on another thread is
        // seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 2 is accepted; any other id returns false and leaves the binding unchanged, so a
     * caller can tell the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the generated id of the "vm" variable
        if (2 == variableId) {
            // The cast throws ClassCastException if the value is not a RechargeVM; null is allowed
            // and clears the vm.
            setVm((com.lanleza.saibo.ui.main.recharge.RechargeVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x80, which every field mask also contains, so swapping the vm makes the next pass
     * fetch and re-register all seven fields from the new instance; notifyPropertyChanged(2) tells
     * observers of this binding that vm changed.
     */
    @Override
    public void setVm(@Nullable com.lanleza.saibo.ui.main.recharge.RechargeVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so each case
        // casts to the field type registered in that slot; unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmGnEnable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmViptime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmGwVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeVmForuser((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmUsername((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmIvIcon((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 6 :
                return onChangeVmGnVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change an ObservableField reports on set, marks bit 0x1;
     * true tells the caller a rebind is needed, false ignores the event.
     */
    private boolean onChangeVmGnEnable(androidx.databinding.ObservableField<java.lang.Boolean> VmGnEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the handler above, for vm.viptime and bit 0x2.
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
     * Same rule, for vm.gwVisible and bit 0x4.
     */
    private boolean onChangeVmGwVisible(androidx.databinding.ObservableField<java.lang.Integer> VmGwVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, for vm.foruser and bit 0x8.
     */
    private boolean onChangeVmForuser(androidx.databinding.ObservableField<java.lang.String> VmForuser, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, for vm.username and bit 0x10.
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
     * Same rule, for vm.ivIcon and bit 0x20.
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
    /**
     * Same rule, for vm.gnVisible and bit 0x40.
     */
    private boolean onChangeVmGnVisible(androidx.databinding.ObservableField<java.lang.Integer> VmGnVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The vm is read into a local once so the whole pass works on one instance even if setVm
        // runs meanwhile.
        com.lanleza.saibo.ui.main.recharge.RechargeVM vm = mVm;
        androidx.databinding.ObservableField<java.lang.Boolean> vmGnEnable = null;
        androidx.databinding.ObservableField<java.lang.String> vmViptime = null;
        boolean vmGnEnableGet = false;
        int vmGwVisibleInt = 0;
        boolean notVmGnEnableGet = false;
        androidx.databinding.ObservableField<java.lang.Integer> vmGwVisible = null;
        androidx.databinding.ObservableField<java.lang.String> vmForuser = null;
        androidx.databinding.ObservableField<java.lang.String> vmUsername = null;
        java.lang.String vmViptimeGet = null;
        int vmGnVisibleInt = 0;
        android.graphics.drawable.Drawable vmIvIconGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmGnVisible = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> vmIvIcon = null;
        java.lang.String vmForuserGet = null;
        java.lang.String vmUsernameGet = null;

        // 0x1ff covers all nine bits; with none set, the reads are skipped, and so are the view
        // writes below, since each of their masks lies within these bits.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each mask joins one field bit with the vm bit 0x80 and the full-refresh bit 0x100;
            // for example 0x181 = 0x100 | 0x80 | 0x1, so gnEnable is re-read when it changed, the
            // vm changed or everything was invalidated.
            if ((dirtyFlags & 0x181L) != 0) {
                    if (vm != null) {
                        // read vm.gnEnable
                        vmGnEnable = vm.getGnEnable();
                    }
                    // Moves the listener in slot 0 to the current field; with a null vm the field
                    // stays null, so the old field's listener is dropped and its later changes no
                    // longer reach this binding.
                    updateRegistration(0, vmGnEnable);
                }
            if ((dirtyFlags & 0x182L) != 0) {
                    if (vm != null) {
                        // read vm.viptime
                        vmViptime = vm.getViptime();
                    }
                    updateRegistration(1, vmViptime);
                }
            if ((dirtyFlags & 0x184L) != 0) {
                    if (vm != null) {
                        // read vm.gwVisible
                        vmGwVisible = vm.getGwVisible();
                    }
                    updateRegistration(2, vmGwVisible);
                }
            if ((dirtyFlags & 0x188L) != 0) {
                    if (vm != null) {
                        // read vm.foruser
                        vmForuser = vm.getForuser();
                    }
                    updateRegistration(3, vmForuser);
                }
            if ((dirtyFlags & 0x190L) != 0) {
                    if (vm != null) {
                        // read vm.username
                        vmUsername = vm.getUsername();
                    }
                    updateRegistration(4, vmUsername);
                }
            if ((dirtyFlags & 0x1a0L) != 0) {
                    if (vm != null) {
                        // read vm.ivIcon
                        vmIvIcon = vm.getIvIcon();
                    }
                    updateRegistration(5, vmIvIcon);
                }
            if ((dirtyFlags & 0x1c0L) != 0) {
                    if (vm != null) {
                        // read vm.gnVisible
                        vmGnVisible = vm.getGnVisible();
                    }
                    updateRegistration(6, vmGnVisible);
                }


            // safeUnbox turns a null Boolean into false, so with no vm or an empty field btnGn
            // ends up disabled and btnGw enabled.
            if ((dirtyFlags & 0x181L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.gnEnable.get())
                    vmGnEnableGet = androidx.databinding.ViewDataBinding.safeUnbox(vmGnEnable != null ? vmGnEnable.get() : null);

                    // read !androidx.databinding.ViewDataBinding.safeUnbox(vm.gnEnable.get())
                    notVmGnEnableGet = !vmGnEnableGet;
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    // read vm.viptime.get()
                    vmViptimeGet = vmViptime != null ? vmViptime.get() : null;
            }
            // A null Integer unboxes to 0, which equals View.VISIBLE, so a missing vm or value
            // leaves btnGw shown.
            if ((dirtyFlags & 0x184L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.gwVisible.get())
                    vmGwVisibleInt = androidx.databinding.ViewDataBinding.safeUnbox(vmGwVisible != null ? vmGwVisible.get() : null);
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    // read vm.foruser.get()
                    vmForuserGet = vmForuser != null ? vmForuser.get() : null;
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    // read vm.username.get()
                    vmUsernameGet = vmUsername != null ? vmUsername.get() : null;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {


                    // read vm.ivIcon.get()
                    vmIvIconGet = vmIvIcon != null ? vmIvIcon.get() : null;
            }
            // Same default for gnVisible: null gives 0, View.VISIBLE, for btnGn.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.gnVisible.get())
                    vmGnVisibleInt = androidx.databinding.ViewDataBinding.safeUnbox(vmGnVisible != null ? vmGnVisible.get() : null);
            }
        }
        // The two buttons always get opposite enabled states from the one gnEnable value.
        if ((dirtyFlags & 0x181L) != 0) {

            this.btnGn.setEnabled(vmGnEnableGet);
            this.btnGw.setEnabled(notVmGnEnableGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.btnGn.setVisibility(vmGnVisibleInt);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.btnGw.setVisibility(vmGwVisibleInt);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // A null drawable clears the header image.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivHead, vmIvIconGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // mboundView6 is the text view held in slot 6 and shows vm.foruser.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmForuserGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, vmUsernameGet);
        }
        // Views are written only for the bits set, so an unchanged field leaves its view
        // untouched.
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvViptime, vmViptimeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.gnEnable
        flag 1 (0x2L): vm.viptime
        flag 2 (0x4L): vm.gwVisible
        flag 3 (0x8L): vm.foruser
        flag 4 (0x10L): vm.username
        flag 5 (0x20L): vm.ivIcon
        flag 6 (0x40L): vm.gnVisible
        flag 7 (0x80L): vm
        flag 8 (0x100L): null
    flag mapping end*/
}
