/*
 * Holds the views of the switch list item layout item_switch_normal: a speed button, two
 * ImageViews, a server LinearLayout, a ConstraintLayout and two TextViews, kept as public final
 * fields. It also holds a bindable MulSerGameListBean that subclasses apply through setDataBean.
 * The inflate overloads build the binding for that layout and the bind overloads look it up for an
 * existing view, with the shorter forms passing DataBindingUtil's default component.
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
import com.lanleza.saibo.bean.MulSerGameListBean;

public abstract class ItemSwitchNormalBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSpeed;

  @NonNull
  public final ImageView imgServer;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llServer;

  /**
   * This field holds the ConstraintLayout argument and is set independently of the _root view
   * given to the superclass, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  /**
   * getDataBean reads this field. Subclasses write it in setDataBean, which is also where they
   * trigger a rebind.
   */
  @Bindable
  protected MulSerGameListBean mDataBean;

  /**
   * The views are resolved before this constructor runs and stored unchanged in final fields.
   */
  protected ItemSwitchNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSpeed, ImageView imgServer, ImageView ivTitle, LinearLayout llServer,
      ConstraintLayout root, TextView tvDes, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSpeed = btnSpeed;
    this.imgServer = imgServer;
    this.ivTitle = ivTitle;
    this.llServer = llServer;
    this.root = root;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  public abstract void setDataBean(@Nullable MulSerGameListBean dataBean);

  @Nullable
  public MulSerGameListBean getDataBean() {
    return mDataBean;
  }

  @NonNull
  public static ItemSwitchNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, attaching to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSwitchNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params, and the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<ItemSwitchNormalBinding>inflateInternal(inflater, R.layout.item_switch_normal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSwitchNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSwitchNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view stays detached and has no parent layout params.
    return ViewDataBinding.<ItemSwitchNormalBinding>inflateInternal(inflater, R.layout.item_switch_normal, null, false, component);
  }

  public static ItemSwitchNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSwitchNormalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_switch_normal, the layout id used for the lookup.
    return (ItemSwitchNormalBinding)bind(component, view, R.layout.item_switch_normal);
  }
}
