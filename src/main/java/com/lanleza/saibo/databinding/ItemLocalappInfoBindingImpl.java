/*
 * Shows an app name from a MyPackageInfo bean in tvName. The icon, a radio group of 13 radio
 * buttons and a submit button are only mapped for outside code to use. setDataBean stores the
 * bean, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2 to force a full
 * pass. executeBindings copies and clears the flags under the lock, then reads getAppName and
 * writes tvName only when either bit is set.
 */
package com.lanleza.saibo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanleza.saibo.R;

public class ItemLocalappInfoBindingImpl extends ItemLocalappInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 17 come from these ids. Slot 1 has no entry here, yet it is cast to the
        // TextView tvName, the one view this binding writes to.
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.radioGroup, 3);
        sViewsWithIds.put(R.id.button_1, 4);
        sViewsWithIds.put(R.id.button_2, 5);
        sViewsWithIds.put(R.id.button_3, 6);
        sViewsWithIds.put(R.id.button_4, 7);
        sViewsWithIds.put(R.id.button_5, 8);
        sViewsWithIds.put(R.id.button_6, 9);
        sViewsWithIds.put(R.id.button_7, 10);
        sViewsWithIds.put(R.id.button_8, 11);
        sViewsWithIds.put(R.id.button_9, 12);
        sViewsWithIds.put(R.id.button_10, 13);
        sViewsWithIds.put(R.id.button_11, 14);
        sViewsWithIds.put(R.id.button_12, 15);
        sViewsWithIds.put(R.id.button_13, 16);
        sViewsWithIds.put(R.id.btn_submit, 17);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemLocalappInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 18 covers the root in slot 0, tvName in slot 1 and the 16 ids above in
        // slots 2 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ItemLocalappInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must match the superclass constructor's order, not slot order. The radio
        // buttons go in as slot 4, then slots 13 to 16, then slots 5 to 12, so moving a slot means
        // changing this list too.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[17]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // tvName gets its tag cleared like the root because it is the view carrying a binding
        // expression.
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, kept apart from the bean bit 0x1. The 0x3 mask in
                // executeBindings catches either one.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted. A non-null value of another type makes the cast throw
        // ClassCastException, and any other id returns false.
        if (1 == variableId) {
            setDataBean((com.lanleza.saibo.room.MyPackageInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataBean(@Nullable com.lanleza.saibo.room.MyPackageInfo DataBean) {
        // The field is assigned before the bit is set, so a pass triggered by that bit always sees
        // the new bean.
        this.mDataBean = DataBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 matches the id accepted by setVariable. Listeners are told first, then a
        // rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside the lock means a setDataBean that arrives during the
            // pass sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataBeanAppName = null;
        com.lanleza.saibo.room.MyPackageInfo dataBean = mDataBean;

        // For example, right after construction the flags are 0x2, and 0x2 & 0x3 = 2, so tvName is
        // written even though no bean has been set yet.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null bean the name stays null, so tvName is given null text rather than
                // keeping its old text.
                if (dataBean != null) {
                    dataBeanAppName = dataBean.getAppName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, dataBeanAppName);
        }
    }
    /**
     * All bits start set, which keeps the binding pending until the constructor's invalidateAll
     * narrows the flags to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
