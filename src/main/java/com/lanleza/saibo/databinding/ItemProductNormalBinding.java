/*
 * Holds the views of the product list item layout item_product_normal: a select button, an
 * activity-marker layout and four TextViews, kept as public final fields. It also holds a bindable
 * ProductBean that subclasses apply through setDataBean. The inflate and bind overloads resolve a
 * binding for that layout id, and the shorter forms pass DataBindingUtil's default component.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.R;
import com.lanleza.saibo.bean.ProductBean;

public abstract class ItemProductNormalBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSelect;

  @NonNull
  public final RelativeLayout rlActivityMarker;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  /**
   * getDataBean reads this field. It is written through the subclass setter, which also marks the
   * binding dirty for a rebind.
   */
  @Bindable
  protected ProductBean mDataBean;

  /**
   * Views are stored exactly as passed, and the fields are final, so a binding keeps the same
   * views for its whole life.
   */
  protected ItemProductNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSelect, RelativeLayout rlActivityMarker, TextView tvDesc1, TextView tvDesc2,
      TextView tvName, TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSelect = btnSelect;
    this.rlActivityMarker = rlActivityMarker;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  public abstract void setDataBean(@Nullable ProductBean dataBean);

  @Nullable
  public ProductBean getDataBean() {
    return mDataBean;
  }

  @NonNull
  public static ItemProductNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. The view is attached to root only if attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProductNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides the layout params even when attachToRoot is false.
    return ViewDataBinding.<ItemProductNormalBinding>inflateInternal(inflater, R.layout.item_product_normal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProductNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProductNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no parent layout params and stays detached.
    return ViewDataBinding.<ItemProductNormalBinding>inflateInternal(inflater, R.layout.item_product_normal, null, false, component);
  }

  public static ItemProductNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProductNormalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_product_normal.
    return (ItemProductNormalBinding)bind(component, view, R.layout.item_product_normal);
  }
}
