/*
 * Holds direct references to the views of the fragment_mine layout and a bindable MineVM, and
 * offers static factories that inflate that layout or attach to an already inflated view. Callers
 * get an instance through inflate or bind, read the public view fields, and pass in the view model
 * through setVm. A concrete subclass implements setVm and performs the view updates. Every factory
 * resolves to the same layout resource, so a binding from one overload can be used in place of one
 * from another.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.R;
import com.lanleza.saibo.applib.view.LoadingTip;
import com.lanleza.saibo.ui.main.mine.MineVM;

public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBuyprotocol;

  @NonNull
  public final ImageView btnMyorder;

  @NonNull
  public final Button btnPausetime;

  @NonNull
  public final ImageView btnPrivateprotocol;

  @NonNull
  public final ConstraintLayout clCollect;

  @NonNull
  public final ConstraintLayout clLogout;

  @NonNull
  public final ConstraintLayout clRetsetnet;

  @NonNull
  public final ConstraintLayout clSetting;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView imgBugvip;

  @NonNull
  public final ImageView imgLogout;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llBuyProtocol;

  @NonNull
  public final LinearLayout llMiddle;

  @NonNull
  public final LinearLayout llOrderList;

  @NonNull
  public final LinearLayout llPrivateProtocol;

  @NonNull
  public final LinearLayout llUserinfo;

  @NonNull
  public final LoadingTip loadingTip;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOnlinekf;

  @NonNull
  public final TextView tvQq;

  @NonNull
  public final TextView tvViptime;

  /**
   * View model that backs the layout's binding expressions; it stays null until setVm is called,
   * and getVm returns whatever was last stored here.
   */
  @Bindable
  protected MineVM mVm;

  /**
   * Receives views the subclass has already located and stores each in its final field;
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBuyprotocol, ImageView btnMyorder, Button btnPausetime,
      ImageView btnPrivateprotocol, ConstraintLayout clCollect, ConstraintLayout clLogout,
      ConstraintLayout clRetsetnet, ConstraintLayout clSetting, ImageView image1, ImageView image3,
      ImageView image4, ImageView imgBugvip, ImageView imgLogout, ImageView ivHead,
      LinearLayout llBuyProtocol, LinearLayout llMiddle, LinearLayout llOrderList,
      LinearLayout llPrivateProtocol, LinearLayout llUserinfo, LoadingTip loadingTip,
      TextView tvName, TextView tvOnlinekf, TextView tvQq, TextView tvViptime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBuyprotocol = btnBuyprotocol;
    this.btnMyorder = btnMyorder;
    this.btnPausetime = btnPausetime;
    this.btnPrivateprotocol = btnPrivateprotocol;
    this.clCollect = clCollect;
    this.clLogout = clLogout;
    this.clRetsetnet = clRetsetnet;
    this.clSetting = clSetting;
    this.image1 = image1;
    this.image3 = image3;
    this.image4 = image4;
    this.imgBugvip = imgBugvip;
    this.imgLogout = imgLogout;
    this.ivHead = ivHead;
    this.llBuyProtocol = llBuyProtocol;
    this.llMiddle = llMiddle;
    this.llOrderList = llOrderList;
    this.llPrivateProtocol = llPrivateProtocol;
    this.llUserinfo = llUserinfo;
    this.loadingTip = loadingTip;
    this.tvName = tvName;
    this.tvOnlinekf = tvOnlinekf;
    this.tvQq = tvQq;
    this.tvViptime = tvViptime;
  }

  /**
   * Left to the concrete binding; the parameter is nullable, so clearing the view model is a
   * permitted call.
   */
  public abstract void setVm(@Nullable MineVM vm);

  @Nullable
  public MineVM getVm() {
    return mVm;
  }

  /**
   * Uses the default DataBindingComponent registered with DataBindingUtil, which may be null when
   * none was set.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_mine into root, attaching it there only when attachToRoot
    // is true, and returns the binding created for it.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the layout is inflated detached, as the overload below shows by passing
    // null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view of fragment_mine; the cast assumes the view really
    // came from that layout.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
