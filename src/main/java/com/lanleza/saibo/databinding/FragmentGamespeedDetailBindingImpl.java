/*
 * Wires the game speed detail layout. mapBindings fills a 21-slot array with the root
 * ConstraintLayout at slot 0 and the twenty ids in sViewsWithIds at slots 1 to 20. The private
 * constructor casts each slot to a widget type and passes it to FragmentGamespeedDetailBinding.
 * Argument order differs from slot order, so the cast at each position must agree with both the
 * view under that id and the matching superclass parameter, or construction throws
 * ClassCastException. Afterwards the only state is mDirtyFlags, which invalidateAll sets,
 * hasPendingBindings tests and executeBindings clears, each under synchronized(this).
 */
package com.lanleza.saibo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanleza.saibo.R;

public class FragmentGamespeedDetailBindingImpl extends FragmentGamespeedDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.img_game, 3);
        sViewsWithIds.put(R.id.img_open_cover, 4);
        sViewsWithIds.put(R.id.img_speed_status, 5);
        sViewsWithIds.put(R.id.tv_modeshow, 6);
        sViewsWithIds.put(R.id.ll_showline, 7);
        sViewsWithIds.put(R.id.tv_line, 8);
        sViewsWithIds.put(R.id.ll_up, 9);
        sViewsWithIds.put(R.id.tv_up, 10);
        sViewsWithIds.put(R.id.iv_up, 11);
        sViewsWithIds.put(R.id.ll_down, 12);
        sViewsWithIds.put(R.id.tv_down, 13);
        sViewsWithIds.put(R.id.iv_down, 14);
        sViewsWithIds.put(R.id.tv_ll_down, 15);
        sViewsWithIds.put(R.id.tv_memory, 16);
        sViewsWithIds.put(R.id.tv_online_back, 17);
        sViewsWithIds.put(R.id.btn_speed_start, 18);
        sViewsWithIds.put(R.id.btn_speed_stop, 19);
        // The highest slot used is 20, so the count passed to mapBindings is 21.
        sViewsWithIds.put(R.id.loadingTip, 20);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentGamespeedDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs before the private constructor body, so the view tree is walked once
        // and the whole array is ready for the casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentGamespeedDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, the first two arguments are slots 18 and 19 (btn_speed_start and
        // btn_speed_stop) cast to LoadingLineView. Adding or removing an id in sViewsWithIds means
        // renumbering every later slot here and changing the count 21.
        super(bindingComponent, root, 0
            , (com.lanleza.saibo.view.LoadingLineView) bindings[18]
            , (com.lanleza.saibo.view.LoadingLineView) bindings[19]
            , (com.lanleza.saibo.view.CircleImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (com.lanleza.saibo.applib.view.LoadingTip) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root before setRootTag records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Setting the dirty flag and requesting a rebind makes hasPendingBindings report true
        // until the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to zero is the whole binding pass: no view in this layout receives a value
            // here.
            mDirtyFlags = 0;
        }
    }
    /**
     * The all-ones start value is overwritten by the constructor's invalidateAll, because field
     * initializers run before the constructor body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
