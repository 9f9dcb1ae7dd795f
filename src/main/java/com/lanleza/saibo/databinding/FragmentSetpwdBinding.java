/*
 * Holds the password screen's view references and its SetPwdVM variable for the fragment_setpwd
 * layout, with static helpers that inflate the layout or attach to a view already inflated from
 * it. A concrete subclass sets every field once through the constructor and supplies setVm. The
 * overloads that take no component use DataBindingUtil's default one.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.R;
import com.lanleza.saibo.applib.view.LoadingTip;
import com.lanleza.saibo.ui.setpassword.SetPwdVM;

public abstract class FragmentSetpwdBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etRePassword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPasswordVisibility;

  @NonNull
  public final ImageView ivRePasswordVisibility;

  @NonNull
  public final LoadingTip loadingTip;

  @NonNull
  public final RelativeLayout rlRegister;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvLeftTitle;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvRegisterTxt;

  @Bindable
  protected SetPwdVM mVm;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass registers; the
   * view arguments must arrive in this parameter order.
   */
  protected FragmentSetpwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etPassword, EditText etRePassword, ImageView ivBack, ImageView ivPasswordVisibility,
      ImageView ivRePasswordVisibility, LoadingTip loadingTip, RelativeLayout rlRegister,
      TextView tv1, TextView tv2, TextView tvLeftTitle, TextView tvLogin, TextView tvRegisterTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPassword = etPassword;
    this.etRePassword = etRePassword;
    this.ivBack = ivBack;
    this.ivPasswordVisibility = ivPasswordVisibility;
    this.ivRePasswordVisibility = ivRePasswordVisibility;
    this.loadingTip = loadingTip;
    this.rlRegister = rlRegister;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvLeftTitle = tvLeftTitle;
    this.tvLogin = tvLogin;
    this.tvRegisterTxt = tvRegisterTxt;
  }

  public abstract void setVm(@Nullable SetPwdVM vm);

  @Nullable
  public SetPwdVM getVm() {
    // Null until setVm has been called with a model.
    return mVm;
  }

  @NonNull
  public static FragmentSetpwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the shared default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetpwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSetpwdBinding>inflateInternal(inflater, R.layout.fragment_setpwd, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetpwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetpwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null root and attachToRoot false, so the caller attaches getRoot()
    // to a parent.
    return ViewDataBinding.<FragmentSetpwdBinding>inflateInternal(inflater, R.layout.fragment_setpwd, null, false, component);
  }

  public static FragmentSetpwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetpwdBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the view against R.layout.fragment_setpwd; the cast assumes the
    // view came from that layout.
    return (FragmentSetpwdBinding)bind(component, view, R.layout.fragment_setpwd);
  }
}
