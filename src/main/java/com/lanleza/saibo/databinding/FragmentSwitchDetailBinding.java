/*
 * Declares the binding type for the fragment_switch_detail layout: twenty views are exposed as
 * public final fields, set once by the constructor a subclass calls, and the class declares no
 * bindable variable, so there is no setter. The static inflate and bind methods all route into
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_switch_detail, using the default
 * DataBindingUtil component unless one is passed.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.R;
import com.lanleza.saibo.applib.view.LoadingTip;
import com.lanleza.saibo.view.LoadingLineView;

public abstract class FragmentSwitchDetailBinding extends ViewDataBinding {
  @NonNull
  public final LoadingLineView btnSpeedStart;

  @NonNull
  public final LoadingLineView btnSpeedStop;

  @NonNull
  public final Button btnSpeedType;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llWifiShow;

  @NonNull
  public final LoadingTip loadingTip;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TextView tvChangeline;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvGame;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvPort;

  @NonNull
  public final TextView tvSpeedtime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWifiname;

  @NonNull
  public final TextView tvWifishow;

  @NonNull
  public final View viewWifiShow;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass can register;
   * the subclass must pass the views in this exact parameter order so each lands in the matching
   * field.
   */
  protected FragmentSwitchDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingLineView btnSpeedStart, LoadingLineView btnSpeedStop, Button btnSpeedType,
      ImageView ivBack, ImageView ivIcon, LinearLayout llWifiShow, LoadingTip loadingTip,
      RelativeLayout rlBottom, TextView tvChangeline, TextView tvDesc1, TextView tvDesc2,
      TextView tvGame, TextView tvIp, TextView tvLine, TextView tvPort, TextView tvSpeedtime,
      TextView tvTitle, TextView tvWifiname, TextView tvWifishow, View viewWifiShow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSpeedStart = btnSpeedStart;
    this.btnSpeedStop = btnSpeedStop;
    this.btnSpeedType = btnSpeedType;
    this.ivBack = ivBack;
    this.ivIcon = ivIcon;
    this.llWifiShow = llWifiShow;
    this.loadingTip = loadingTip;
    this.rlBottom = rlBottom;
    this.tvChangeline = tvChangeline;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvGame = tvGame;
    this.tvIp = tvIp;
    this.tvLine = tvLine;
    this.tvPort = tvPort;
    this.tvSpeedtime = tvSpeedtime;
    this.tvTitle = tvTitle;
    this.tvWifiname = tvWifiname;
    this.tvWifishow = tvWifishow;
    this.viewWifiShow = viewWifiShow;
  }

  /**
   * Inflates a fresh view tree; with attachToRoot true it is added to root, otherwise root only
   * supplies layout parameters.
   */
  @NonNull
  public static FragmentSwitchDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSwitchDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The concrete class of the returned object is chosen by the data binding library from the
    // layout id; the generic call relies on that class extending this one.
    return ViewDataBinding.<FragmentSwitchDetailBinding>inflateInternal(inflater, R.layout.fragment_switch_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSwitchDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSwitchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the views get no layout parameters from a parent and are not
    // attached anywhere.
    return ViewDataBinding.<FragmentSwitchDetailBinding>inflateInternal(inflater, R.layout.fragment_switch_detail, null, false, component);
  }

  @NonNull
  public static FragmentSwitchDetailBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSwitchDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_switch_detail.
    return (FragmentSwitchDetailBinding)bind(component, view, R.layout.fragment_switch_detail);
  }
}
