/*
 * Exposes the root row, content container and four text views of the item_discount_normal layout
 * as public fields, with static factories to inflate it or bind an existing view. No bindable
 * variables are declared, so callers fill the text views themselves after getting an instance.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.R;

public abstract class ItemDiscountNormalBinding extends ViewDataBinding {
  /**
   * The root view of the item; the concrete subclass takes it from slot 0 of its bindings array.
   */
  @NonNull
  public final LinearLayout hsvRoot;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvapply;

  @NonNull
  public final TextView tvcontent;

  @NonNull
  public final TextView tvname;

  @NonNull
  public final TextView tvtime;

  /**
   * Assigns the views located by the subclass; _localFieldCount is forwarded unchanged.
   */
  protected ItemDiscountNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout hsvRoot, LinearLayout llContent, TextView tvapply, TextView tvcontent,
      TextView tvname, TextView tvtime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hsvRoot = hsvRoot;
    this.llContent = llContent;
    this.tvapply = tvapply;
    this.tvcontent = tvcontent;
    this.tvname = tvname;
    this.tvtime = tvtime;
  }

  @NonNull
  public static ItemDiscountNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null when none is registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDiscountNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_discount_normal into root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ItemDiscountNormalBinding>inflateInternal(inflater, R.layout.item_discount_normal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDiscountNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDiscountNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the row comes back detached.
    return ViewDataBinding.<ItemDiscountNormalBinding>inflateInternal(inflater, R.layout.item_discount_normal, null, false, component);
  }

  public static ItemDiscountNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDiscountNormalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from item_discount_normal.
    return (ItemDiscountNormalBinding)bind(component, view, R.layout.item_discount_normal);
  }
}
