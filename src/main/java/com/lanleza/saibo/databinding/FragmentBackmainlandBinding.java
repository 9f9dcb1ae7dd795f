/*
 * Holds the fifteen views of the fragment_backmainland layout and offers static factories to
 * inflate that layout or bind to an existing tree of it. Unlike the other fragment bindings shown
 * here, it declares no model variable, so there is no getVm or setVm. Every overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_backmainland. The concrete
 * subclass those calls produce fills the final fields through the protected constructor, and
 * callers then use the views directly.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.R;
import com.lanleza.saibo.applib.view.LoadingTip;
import com.lanleza.saibo.view.LoadingLineView;

public abstract class FragmentBackmainlandBinding extends ViewDataBinding {
  @NonNull
  public final LoadingLineView btnSpeedStart;

  @NonNull
  public final LoadingLineView btnSpeedStop;

  @NonNull
  public final ImageView imgSpeedStatus;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView ivUp;

  @NonNull
  public final LinearLayout llDown;

  @NonNull
  public final LinearLayout llShowline;

  @NonNull
  public final LinearLayout llUp;

  @NonNull
  public final LoadingTip loadingTip;

  @NonNull
  public final TextView tvDown;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvLlDown;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUp;

  /**
   * The fifteen views arrive in this parameter order: five TextView, four ImageView, three
   * LinearLayout, two LoadingLineView and one LoadingTip. Swapping two parameters of the same type
   * still compiles, but it silently attaches a field to the wrong view. So the order here and the
   * casts in the subclass must change together.
   */
  protected FragmentBackmainlandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingLineView btnSpeedStart, LoadingLineView btnSpeedStop, ImageView imgSpeedStatus,
      ImageView ivDown, ImageView ivTitle, ImageView ivUp, LinearLayout llDown,
      LinearLayout llShowline, LinearLayout llUp, LoadingTip loadingTip, TextView tvDown,
      TextView tvLine, TextView tvLlDown, TextView tvTitle, TextView tvUp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSpeedStart = btnSpeedStart;
    this.btnSpeedStop = btnSpeedStop;
    this.imgSpeedStatus = imgSpeedStatus;
    this.ivDown = ivDown;
    this.ivTitle = ivTitle;
    this.ivUp = ivUp;
    this.llDown = llDown;
    this.llShowline = llShowline;
    this.llUp = llUp;
    this.loadingTip = loadingTip;
    this.tvDown = tvDown;
    this.tvLine = tvLine;
    this.tvLlDown = tvLlDown;
    this.tvTitle = tvTitle;
    this.tvUp = tvUp;
  }

  @NonNull
  public static FragmentBackmainlandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and passes the caller's root and attach flag
    // through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBackmainlandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Everything inflated as fragment_backmainland funnels through here, so a change to that
    // layout id affects every factory in this class.
    return ViewDataBinding.<FragmentBackmainlandBinding>inflateInternal(inflater, R.layout.fragment_backmainland, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBackmainlandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBackmainlandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to
    // its hierarchy itself.
    return ViewDataBinding.<FragmentBackmainlandBinding>inflateInternal(inflater, R.layout.fragment_backmainland, null, false, component);
  }

  public static FragmentBackmainlandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBackmainlandBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from fragment_backmainland, picking the binding by
    // that layout id before the cast.
    return (FragmentBackmainlandBinding)bind(component, view, R.layout.fragment_backmainland);
  }
}
