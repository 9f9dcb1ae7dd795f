/*
 * Holds the twenty views of the fragment_gamespeed_detail layout and offers static factories that
 * inflate that layout or bind to a tree already inflated from it. The class declares no model
 * variable, so callers work only with the public final view fields. Every inflate and bind
 * overload resolves to ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_gamespeed_detail, which return the concrete subclass. That subclass supplies
 * the views, in the order the protected constructor lists them, and each view is stored once.
 * Because the fields are final, callers can keep references to them for the life of the binding.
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
import com.lanleza.saibo.view.CircleImageView;
import com.lanleza.saibo.view.LoadingLineView;

public abstract class FragmentGamespeedDetailBinding extends ViewDataBinding {
  @NonNull
  public final LoadingLineView btnSpeedStart;

  @NonNull
  public final LoadingLineView btnSpeedStop;

  /**
   * The layout's view with this id must be a CircleImageView, not a plain ImageView, or building
   * the binding fails at the cast.
   */
  @NonNull
  public final CircleImageView imgGame;

  @NonNull
  public final ImageView imgOpenCover;

  @NonNull
  public final ImageView imgSpeedStatus;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivUp;

  @NonNull
  public final LinearLayout llDown;

  @NonNull
  public final LinearLayout llShowline;

  @NonNull
  public final LinearLayout llUp;

  /**
   * LoadingTip is the same view type used by the other fragment bindings shown here.
   */
  @NonNull
  public final LoadingTip loadingTip;

  @NonNull
  public final TextView tvDown;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvLlDown;

  @NonNull
  public final TextView tvMemory;

  @NonNull
  public final TextView tvModeshow;

  @NonNull
  public final TextView tvOnlineBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUp;

  /**
   * Twenty views arrive in the declared order. Eight of them are TextView and five are ImageView,
   * so a swap within one type still compiles but silently wires the wrong view. imgGame is typed
   * as CircleImageView, so the view with that id must be one.
   */
  protected FragmentGamespeedDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LoadingLineView btnSpeedStart, LoadingLineView btnSpeedStop,
      CircleImageView imgGame, ImageView imgOpenCover, ImageView imgSpeedStatus, ImageView ivBack,
      ImageView ivDown, ImageView ivUp, LinearLayout llDown, LinearLayout llShowline,
      LinearLayout llUp, LoadingTip loadingTip, TextView tvDown, TextView tvLine,
      TextView tvLlDown, TextView tvMemory, TextView tvModeshow, TextView tvOnlineBack,
      TextView tvTitle, TextView tvUp) {
    // Hands the root and the local field count to ViewDataBinding before any field is set. The
    // twenty assignments that follow each copy one argument into the field of the same name.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSpeedStart = btnSpeedStart;
    this.btnSpeedStop = btnSpeedStop;
    this.imgGame = imgGame;
    this.imgOpenCover = imgOpenCover;
    this.imgSpeedStatus = imgSpeedStatus;
    this.ivBack = ivBack;
    this.ivDown = ivDown;
    this.ivUp = ivUp;
    this.llDown = llDown;
    this.llShowline = llShowline;
    this.llUp = llUp;
    this.loadingTip = loadingTip;
    this.tvDown = tvDown;
    this.tvLine = tvLine;
    this.tvLlDown = tvLlDown;
    this.tvMemory = tvMemory;
    this.tvModeshow = tvModeshow;
    this.tvOnlineBack = tvOnlineBack;
    this.tvTitle = tvTitle;
    this.tvUp = tvUp;
  }

  @NonNull
  public static FragmentGamespeedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component. When attachToRoot is true, the new tree is
    // added to root as well.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGamespeedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, so the layout id R.layout.fragment_gamespeed_detail is
    // fixed for this class. Inflating any other layout through these factories is not possible.
    return ViewDataBinding.<FragmentGamespeedDetailBinding>inflateInternal(inflater, R.layout.fragment_gamespeed_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGamespeedDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no root given, the returned tree is detached and the caller must add it to a parent
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGamespeedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means layout params from a parent are not applied during
    // inflation.
    return ViewDataBinding.<FragmentGamespeedDetailBinding>inflateInternal(inflater, R.layout.fragment_gamespeed_detail, null, false, component);
  }

  public static FragmentGamespeedDetailBinding bind(@NonNull View view) {
    // Uses the default component from DataBindingUtil. The view must already be the root of a
    // fragment_gamespeed_detail tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGamespeedDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds by layout id and casts the result. A view from another layout would be bound as some
    // other binding type, so this cast would not match.
    return (FragmentGamespeedDetailBinding)bind(component, view, R.layout.fragment_gamespeed_detail);
  }
}
