/*
 * Abstract data-binding type for the item_switch_normal_search layout. It holds the six views as
 * final fields, the bound SigSerGameListBean, and static factories that inflate or bind that
 * layout. The factories go through the data-binding library with this layout id and cast the
 * result to this type. The implementation supplies setDataBean and pushes bean values into the
 * views.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.R;
import com.lanleza.saibo.bean.SigSerGameListBean;

public abstract class ItemSwitchNormalSearchBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSpeed;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llServer;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written by the implementation's setDataBean and returned unchanged by getDataBean. It is null
   * until a bean is set.
   */
  @Bindable
  protected SigSerGameListBean mDataBean;

  /**
   * _localFieldCount is the number of observable fields the implementation watches. The views
   * arrive already resolved and are never replaced afterwards.
   */
  protected ItemSwitchNormalSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSpeed, ImageView ivTitle, LinearLayout llServer,
      ConstraintLayout root, TextView tvDes, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSpeed = btnSpeed;
    this.ivTitle = ivTitle;
    this.llServer = llServer;
    this.root = root;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation stores the bean and schedules a rebind. The text views change on the next
   * executeBindings, not during this call.
   */
  public abstract void setDataBean(@Nullable SigSerGameListBean DataBean);

  @Nullable
  public SigSerGameListBean getDataBean() {
    return mDataBean;
  }

  @NonNull
  public static ItemSwitchNormalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent. When attachToRoot is true, the inflated view
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSwitchNormalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component-taking overloads are deprecated, yet every inflate overload ends here and
    // passes the layout id to inflateInternal.
    return ViewDataBinding.<ItemSwitchNormalSearchBinding>inflateInternal(inflater, R.layout.item_switch_normal_search, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSwitchNormalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSwitchNormalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout params of the layout's top view are not applied.
    return ViewDataBinding.<ItemSwitchNormalSearchBinding>inflateInternal(inflater, R.layout.item_switch_normal_search, null, false, component);
  }

  public static ItemSwitchNormalSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSwitchNormalSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_switch_normal_search layout, because the library's
    // result is cast to this type.
    return (ItemSwitchNormalSearchBinding)bind(component, view, R.layout.item_switch_normal_search);
  }
}
