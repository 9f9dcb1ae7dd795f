/*
 * Declares the typed view fields and static factories for the login screen's data-binding layout,
 * and leaves the binding logic itself to a subclass. Every public view field is assigned once in
 * the constructor from views the subclass pulls out of the inflated layout. The LoginVM variable
 * lives in mVm but is changed only through the abstract setVm. All the inflate and bind factories
 * route into ViewDataBinding with layout activity_login, which creates the concrete binding for
 * that layout; the overloads without a component argument pass DataBindingUtil's default
 * component.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.R;
import com.lanleza.saibo.applib.view.LoadingTip;
import com.lanleza.saibo.ui.login.LoginVM;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton btnCheck;

  @NonNull
  public final Button btnEmaillogin;

  @NonNull
  public final Button btnGetcode;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnMoblogin;

  @NonNull
  public final Button btnPhonelogin;

  @NonNull
  public final Button btnPwdshow;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatEditText etPhoneNum;

  @NonNull
  public final AppCompatEditText etcode;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final AVLoadingIndicatorView indicatorView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivcode;

  @NonNull
  public final ImageView ivphone;

  @NonNull
  public final LinearLayout llCountrycode;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final RelativeLayout llLogin;

  @NonNull
  public final LoadingTip loadingTip;

  @NonNull
  public final View phoneShow;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvChangeLogin;

  @NonNull
  public final TextView tvCountrycode;

  @NonNull
  public final TextView tvYs;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final WebView wbTencentver;

  @Bindable
  protected LoginVM mVm;

  /**
   * _localFieldCount is how many observable objects the subclass tracks. The view arguments arrive
   * in a fixed order that must match the subclass's call exactly, since many share a type and a
   * swapped pair would still compile.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton btnCheck, Button btnEmaillogin, Button btnGetcode, Button btnLogin,
      Button btnMoblogin, Button btnPhonelogin, Button btnPwdshow, ConstraintLayout clRoot,
      AppCompatEditText etPassword, AppCompatEditText etPhoneNum, AppCompatEditText etcode,
      Guideline guideline2, Guideline guideline4, Guideline guideline7, Guideline guideline8,
      AVLoadingIndicatorView indicatorView, ImageView ivImg, ImageView ivcode, ImageView ivphone,
      LinearLayout llCountrycode, LinearLayout llInfo, RelativeLayout llLogin, LoadingTip loadingTip,
      View phoneShow, TextView textView, TextView textView2, TextView tvBuy, TextView tvChangeLogin,
      TextView tvCountrycode, TextView tvYs, View view2, View view3, WebView wbTencentver) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheck = btnCheck;
    this.btnEmaillogin = btnEmaillogin;
    this.btnGetcode = btnGetcode;
    this.btnLogin = btnLogin;
    this.btnMoblogin = btnMoblogin;
    this.btnPhonelogin = btnPhonelogin;
    this.btnPwdshow = btnPwdshow;
    this.clRoot = clRoot;
    this.etPassword = etPassword;
    this.etPhoneNum = etPhoneNum;
    this.etcode = etcode;
    this.guideline2 = guideline2;
    this.guideline4 = guideline4;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.indicatorView = indicatorView;
    this.ivImg = ivImg;
    this.ivcode = ivcode;
    this.ivphone = ivphone;
    this.llCountrycode = llCountrycode;
    this.llInfo = llInfo;
    this.llLogin = llLogin;
    this.loadingTip = loadingTip;
    this.phoneShow = phoneShow;
    this.textView = textView;
    this.textView2 = textView2;
    this.tvBuy = tvBuy;
    this.tvChangeLogin = tvChangeLogin;
    this.tvCountrycode = tvCountrycode;
    this.tvYs = tvYs;
    this.view2 = view2;
    this.view3 = view3;
    this.wbTencentver = wbTencentver;
  }

  /**
   * The implementation stores vm in mVm, marks it dirty and requests a rebind; null is accepted
   * and leaves the views bound to no model.
   */
  public abstract void setVm(@Nullable LoginVM vm);

  @Nullable
  public LoginVM getVm() {
    // Returns whatever setVm last stored, or null before any call.
    return mVm;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Entry point that is not deprecated; it forwards the default component so binding adapters
    // resolve through whatever DataBindingUtil has configured.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_login into root, attaches it only when attachToRoot is
    // true, and returns the binding for it.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from activity_login.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having come from activity_login; the layout ID is passed so the
    // binding created matches this layout.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
