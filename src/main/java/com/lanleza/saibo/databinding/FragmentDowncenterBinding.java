/*
 * Holds the views of the fragment_downcenter layout and a DownCenterVM slot, and offers static
 * factories to inflate that layout or bind to an existing tree of it. All overloads pass
 * R.layout.fragment_downcenter into ViewDataBinding.inflateInternal or bind, which return the
 * concrete subclass. That subclass sets the six final view fields through the protected
 * constructor and implements setVm.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanleza.saibo.R;
import com.lanleza.saibo.applib.view.LoadingTip;
import com.lanleza.saibo.ui.downcenter.DownCenterVM;

public abstract class FragmentDowncenterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LoadingTip loadingTip;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RecyclerView rvLocalGameList;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvEdit;

  /**
   * Only the subclass's setVm writes this field, so getVm returns null until a model has been set.
   */
  @Bindable
  protected DownCenterVM mVm;

  /**
   * Views arrive in a fixed order, and tvDone and tvEdit are both TextView. Swapping those two
   * would still compile but would silently attach each field to the other view, so this order must
   * follow the subclass's casts.
   */
  protected FragmentDowncenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, LoadingTip loadingTip, RelativeLayout relativeLayout,
      RecyclerView rvLocalGameList, TextView tvDone, TextView tvEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.loadingTip = loadingTip;
    this.relativeLayout = relativeLayout;
    this.rvLocalGameList = rvLocalGameList;
    this.tvDone = tvDone;
    this.tvEdit = tvEdit;
  }

  public abstract void setVm(@Nullable DownCenterVM vm);

  @Nullable
  public DownCenterVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentDowncenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. If attachToRoot is true, the inflated tree is also
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDowncenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDowncenterBinding>inflateInternal(inflater, R.layout.fragment_downcenter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDowncenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDowncenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned tree has no parent and the caller must attach
    // it.
    return ViewDataBinding.<FragmentDowncenterBinding>inflateInternal(inflater, R.layout.fragment_downcenter, null, false, component);
  }

  public static FragmentDowncenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDowncenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from fragment_downcenter, since that layout id decides
    // which binding is built and cast.
    return (FragmentDowncenterBinding)bind(component, view, R.layout.fragment_downcenter);
  }
}
