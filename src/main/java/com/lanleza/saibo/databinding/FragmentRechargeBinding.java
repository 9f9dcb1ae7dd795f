/*
 * Abstract data binding for the fragment_recharge layout. It keeps the layout's buttons, check
 * boxes, images, text views, lists and containers as final fields, plus a RechargeVM variable
 * whose setter a subclass supplies. All static inflate and bind methods pass
 * R.layout.fragment_recharge to ViewDataBinding, either with a given component or with
 * DataBindingUtil's default one. The overloads taking a component are deprecated in favour of the
 * default.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lanleza.saibo.ui.main.recharge.RechargeVM;

public abstract class FragmentRechargeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBuyvip;

  @NonNull
  public final Button btnGn;

  @NonNull
  public final Button btnGw;

  @NonNull
  public final CheckBox cbBuy;

  @NonNull
  public final CheckBox cbBuy1;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivShow;

  @NonNull
  public final LoadingTip loadingTip;

  @NonNull
  public final LinearLayout normalLl;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvProductlist;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvBuy1;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViptime;

  @NonNull
  public final LinearLayout xufeiLl;

  /**
   * Written by the subclass's setVm and returned by getVm; null until a view model is set.
   */
  @Bindable
  protected RechargeVM mVm;

  /**
   * The subclass casts each view out of its bindings array and must pass them in exactly this
   * parameter order; _localFieldCount is handed to ViewDataBinding as the number of observables
   * the subclass watches.
   */
  protected FragmentRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBuyvip, Button btnGn, Button btnGw, CheckBox cbBuy, CheckBox cbBuy1,
      ImageView ivHead, ImageView ivShow, LoadingTip loadingTip, LinearLayout normalLl,
      RelativeLayout rlTitle, RecyclerView rvProductlist, TextView tv2, TextView tvBuy,
      TextView tvBuy1, TextView tvName, TextView tvTitle, TextView tvViptime,
      LinearLayout xufeiLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBuyvip = btnBuyvip;
    this.btnGn = btnGn;
    this.btnGw = btnGw;
    this.cbBuy = cbBuy;
    this.cbBuy1 = cbBuy1;
    this.ivHead = ivHead;
    this.ivShow = ivShow;
    this.loadingTip = loadingTip;
    this.normalLl = normalLl;
    this.rlTitle = rlTitle;
    this.rvProductlist = rvProductlist;
    this.tv2 = tv2;
    this.tvBuy = tvBuy;
    this.tvBuy1 = tvBuy1;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.tvViptime = tvViptime;
    this.xufeiLl = xufeiLl;
  }

  /**
   * Left to the subclass, which decides whether storing a view model also schedules a rebind.
   */
  public abstract void setVm(@Nullable RechargeVM vm);

  @Nullable
  public RechargeVM getVm() {
    return mVm;
  }

  /**
   * attachToRoot true adds the inflated view to root; the default component is used.
   */
  @NonNull
  public static FragmentRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same inflation with an explicit component; the returned binding is the layout's concrete
    // subclass cast to this type.
    return ViewDataBinding.<FragmentRechargeBinding>inflateInternal(inflater, R.layout.fragment_recharge, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is not attached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<FragmentRechargeBinding>inflateInternal(inflater, R.layout.fragment_recharge, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_recharge, using the default component.
   */
  public static FragmentRechargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRechargeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRechargeBinding)bind(component, view, R.layout.fragment_recharge);
  }
}
