/*
 * Holds the views of the order list item layout item_order_normal as six public TextView fields,
 * plus a bindable OrderListBeanItem that subclasses apply through setDataBean. The inflate
 * overloads all end in inflateInternal with that layout id, and the bind overloads cast the
 * binding found for an existing view. The overloads without a component pass DataBindingUtil's
 * default component.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.R;
import com.lanleza.saibo.bean.OrderListBeanItem;

public abstract class ItemOrderNormalBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvPaytype;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvTime2;

  /**
   * getDataBean reads this field. The subclass setter writes it and also marks the binding dirty,
   * so assigning it directly would skip the rebind.
   */
  @Bindable
  protected OrderListBeanItem mDataBean;

  /**
   * The views arrive already resolved and are stored once, so the fields never change after
   * construction. _localFieldCount is passed through to ViewDataBinding unchanged.
   */
  protected ItemOrderNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvMoney, TextView tvOrderId, TextView tvPaytype, TextView tvProductName,
      TextView tvTime1, TextView tvTime2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMoney = tvMoney;
    this.tvOrderId = tvOrderId;
    this.tvPaytype = tvPaytype;
    this.tvProductName = tvProductName;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
  }

  public abstract void setDataBean(@Nullable OrderListBeanItem dataBean);

  @Nullable
  public OrderListBeanItem getDataBean() {
    return mDataBean;
  }

  @NonNull
  public static ItemOrderNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so the view is attached to
    // root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. Either way, root supplies the
    // layout params.
    return ViewDataBinding.<ItemOrderNormalBinding>inflateInternal(inflater, R.layout.item_order_normal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrderNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view is not attached and gets no layout params from any
    // parent.
    return ViewDataBinding.<ItemOrderNormalBinding>inflateInternal(inflater, R.layout.item_order_normal, null, false, component);
  }

  public static ItemOrderNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOrderNormalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_order_normal, since that layout id is what
    // is passed to the lookup.
    return (ItemOrderNormalBinding)bind(component, view, R.layout.item_order_normal);
  }
}
