/*
 * Exposes the submit button, icon and name views of the item_hideapp_info layout, along with a
 * LocalGameListBeanItem data bean that the layout can bind to. The subclass implements
 * setDataBean, and getDataBean returns whatever value was last stored. The static factories
 * inflate the layout or wrap an existing view; overloads without a component fetch the default
 * component and delegate to the deprecated forms.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.R;
import com.lanleza.saibo.bean.LocalGameListBeanItem;

public abstract class ItemHideappInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @Bindable
  protected LocalGameListBeanItem mDataBean;

  /**
   * View arguments arrive alphabetically (btnSubmit, ivIcon, tvName), and a subclass must pass
   * them in that order.
   */
  protected ItemHideappInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, ImageView ivIcon, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  /**
   * Implemented by the concrete binding, so the subclass decides what else happens when a bean is
   * set.
   */
  public abstract void setDataBean(@Nullable LocalGameListBeanItem dataBean);

  @Nullable
  public LocalGameListBeanItem getDataBean() {
    return mDataBean;
  }

  @NonNull
  public static ItemHideappInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component; with attachToRoot false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_hideapp_info, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemHideappInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_hideapp_info and returns the library's binding for it, typed
    // as this class.
    return ViewDataBinding.<ItemHideappInfoBinding>inflateInternal(inflater, R.layout.item_hideapp_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHideappInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root has no container layout params until it is added.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_hideapp_info, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemHideappInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHideappInfoBinding>inflateInternal(inflater, R.layout.item_hideapp_info, null, false, component);
  }

  public static ItemHideappInfoBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_hideapp_info, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemHideappInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for view against the item_hideapp_info layout id, and the
    // result is cast to this type.
    return (ItemHideappInfoBinding)bind(component, view, R.layout.item_hideapp_info);
  }
}
