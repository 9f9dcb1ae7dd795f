/*
 * Declares the settings screen's view references and its SetVM variable for the fragment_set
 * layout, plus static entry points that either inflate that layout or attach to a view already
 * inflated from it. A concrete subclass passes each public final field once through the
 * constructor, so each stays fixed for the binding's life. setVm is abstract because only the
 * subclass knows which dirty bits and rebind a new model requires. The inflate and bind overloads
 * that take no component fall back to DataBindingUtil's default component.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lanleza.saibo.R;
import com.lanleza.saibo.ui.set.SetVM;

public abstract class FragmentSetBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCleanCache;

  @NonNull
  public final ConstraintLayout clLanguage;

  @NonNull
  public final ConstraintLayout clNotify;

  @NonNull
  public final ConstraintLayout clSetpassword;

  @NonNull
  public final ConstraintLayout clVersion;

  @NonNull
  public final ConstraintLayout clZhuXiao;

  @NonNull
  public final ConstraintLayout cldowncenter;

  @NonNull
  public final LinearLayout cllog;

  @NonNull
  public final ConstraintLayout clswitchsbModel;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClearcache;

  @NonNull
  public final ImageView ivDowncenter;

  @NonNull
  public final LinearLayout llMiddle;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final SwitchMaterial swNotify;

  @NonNull
  public final SwitchMaterial switchsMode;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvCrash;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvSetpwd;

  @NonNull
  public final TextView tvSwitchmodel;

  @NonNull
  public final TextView tvVersionInfo;

  @Bindable
  protected SetVM mVm;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the subclass passes 1.
   */
  protected FragmentSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCleanCache, ConstraintLayout clLanguage, ConstraintLayout clNotify,
      ConstraintLayout clSetpassword, ConstraintLayout clVersion, ConstraintLayout clZhuXiao,
      ConstraintLayout cldowncenter, LinearLayout cllog, ConstraintLayout clswitchsbModel,
      ImageView image2, ImageView ivBack, ImageView ivClearcache, ImageView ivDowncenter,
      LinearLayout llMiddle, ProgressBar progressView, RelativeLayout rlTitle,
      SwitchMaterial swNotify, SwitchMaterial switchsMode, TextView tvCache, TextView tvCrash,
      TextView tvError, TextView tvLanguage, TextView tvSetpwd, TextView tvSwitchmodel,
      TextView tvVersionInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCleanCache = clCleanCache;
    this.clLanguage = clLanguage;
    this.clNotify = clNotify;
    this.clSetpassword = clSetpassword;
    this.clVersion = clVersion;
    this.clZhuXiao = clZhuXiao;
    this.cldowncenter = cldowncenter;
    this.cllog = cllog;
    this.clswitchsbModel = clswitchsbModel;
    this.image2 = image2;
    this.ivBack = ivBack;
    this.ivClearcache = ivClearcache;
    this.ivDowncenter = ivDowncenter;
    this.llMiddle = llMiddle;
    this.progressView = progressView;
    this.rlTitle = rlTitle;
    this.swNotify = swNotify;
    this.switchsMode = switchsMode;
    this.tvCache = tvCache;
    this.tvCrash = tvCrash;
    this.tvError = tvError;
    this.tvLanguage = tvLanguage;
    this.tvSetpwd = tvSetpwd;
    this.tvSwitchmodel = tvSwitchmodel;
    this.tvVersionInfo = tvVersionInfo;
  }

  public abstract void setVm(@Nullable SetVM vm);

  @Nullable
  public SetVM getVm() {
    // Returns null until setVm has been given a model.
    return mVm;
  }

  @NonNull
  public static FragmentSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component that DataBindingUtil holds, so callers that set none all share
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_set under the given root and returns the binding
    // created for that layout.
    return ViewDataBinding.<FragmentSetBinding>inflateInternal(inflater, R.layout.fragment_set, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view is inflated detached, so the caller must
    // add getRoot() to a parent itself.
    return ViewDataBinding.<FragmentSetBinding>inflateInternal(inflater, R.layout.fragment_set, null, false, component);
  }

  public static FragmentSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for the view against R.layout.fragment_set; the cast relies on the view
    // having been inflated from that layout.
    return (FragmentSetBinding)bind(component, view, R.layout.fragment_set);
  }
}
