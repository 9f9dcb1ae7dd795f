/*
 * Exposes the views of the item_localapp_info layout, which are a submit button, an icon, a name,
 * a RadioGroup and thirteen RadioButtons, together with a MyPackageInfo data bean the layout can
 * bind to. The concrete subclass fills the fields through the protected constructor and implements
 * setDataBean, and getDataBean returns the last stored bean. The static factories inflate the
 * layout or wrap an existing view; overloads without a component fetch DataBindingUtil's default
 * component and delegate to the deprecated forms, which hand the layout id to ViewDataBinding.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.R;
import com.lanleza.saibo.room.MyPackageInfo;

/**
 * Abstract so that a subclass performs the view lookup; this class holds the views and the data
 * bean.
 */
public abstract class ItemLocalappInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  /**
   * button1 through button13 are separate fields; a handler that needs the selected one can read
   * radioGroup instead of checking each button.
   */
  @NonNull
  public final RadioButton button1;

  @NonNull
  public final RadioButton button10;

  @NonNull
  public final RadioButton button11;

  @NonNull
  public final RadioButton button12;

  @NonNull
  public final RadioButton button13;

  @NonNull
  public final RadioButton button2;

  @NonNull
  public final RadioButton button3;

  @NonNull
  public final RadioButton button4;

  @NonNull
  public final RadioButton button5;

  @NonNull
  public final RadioButton button6;

  @NonNull
  public final RadioButton button7;

  @NonNull
  public final RadioButton button8;

  @NonNull
  public final RadioButton button9;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView tvName;

  @Bindable
  protected MyPackageInfo mDataBean;

  /**
   * View arguments follow the alphabetical order of field name, so button10 to button13 come right
   * after button1 and before button2; a subclass must pass views in exactly this order or, for
   * example, the view meant for button2 would land in button10.
   */
  protected ItemLocalappInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, RadioButton button1, RadioButton button10, RadioButton button11,
      RadioButton button12, RadioButton button13, RadioButton button2, RadioButton button3,
      RadioButton button4, RadioButton button5, RadioButton button6, RadioButton button7,
      RadioButton button8, RadioButton button9, ImageView ivIcon, RadioGroup radioGroup,
      TextView tvName) {
    // The local field count sets how many observable fields the base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.button1 = button1;
    this.button10 = button10;
    this.button11 = button11;
    this.button12 = button12;
    this.button13 = button13;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.ivIcon = ivIcon;
    this.radioGroup = radioGroup;
    this.tvName = tvName;
  }

  /**
   * The concrete binding decides whether setting a bean also schedules a rebind.
   */
  public abstract void setDataBean(@Nullable MyPackageInfo dataBean);

  @Nullable
  public MyPackageInfo getDataBean() {
    // Returns null before any bean is set, or after null is set.
    return mDataBean;
  }

  @NonNull
  public static ItemLocalappInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component; with attachToRoot false, root only supplies layout params to the inflated
    // tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_localapp_info, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemLocalappInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_localapp_info and returns the library's binding for it, typed
    // as this class.
    return ViewDataBinding.<ItemLocalappInfoBinding>inflateInternal(inflater, R.layout.item_localapp_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLocalappInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root has no container layout params until it is added.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_localapp_info, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemLocalappInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLocalappInfoBinding>inflateInternal(inflater, R.layout.item_localapp_info, null, false, component);
  }

  public static ItemLocalappInfoBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_localapp_info, such as a reused list row.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemLocalappInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for view against the item_localapp_info layout id, and
    // the result is cast to this type.
    return (ItemLocalappInfoBinding)bind(component, view, R.layout.item_localapp_info);
  }
}
