/*
 * Exposes the views of the item_game_main layout as final fields and offers static factories that
 * either inflate that layout or wrap a view already inflated from it. Every overload that takes no
 * component fetches the default component from DataBindingUtil and forwards to its deprecated
 * counterpart. That counterpart hands the layout resource id to ViewDataBinding, whose concrete
 * subclass finds the views and passes them to the protected constructor. The fields are final, so
 * callers only read them after creation.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.R;
import com.lanleza.saibo.view.ProgressDownLoad;

/**
 * Abstract so that a subclass performs the view lookup; this class only stores the views it is
 * handed and supplies the factories.
 */
public abstract class ItemGameMainBinding extends ViewDataBinding {
  @NonNull
  public final ProgressDownLoad btnDownPro;

  @NonNull
  public final Button btnInstall;

  @NonNull
  public final Button btnSpeed;

  @NonNull
  public final ImageView imgServer;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llAditem;

  @NonNull
  public final LinearLayout llServer;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  /**
   * View arguments come in alphabetical order of field name, so a subclass must pass them in
   * exactly this sequence; counting only the views, root is the eighth and tv2 the tenth.
   */
  protected ItemGameMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressDownLoad btnDownPro, Button btnInstall, Button btnSpeed, ImageView imgServer,
      ImageView ivTitle, LinearLayout llAditem, LinearLayout llServer, ConstraintLayout root,
      TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6,
      TextView tvDes, TextView tvTitle) {
    // The local field count tells the base class how many observable fields to track, and the
    // concrete subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDownPro = btnDownPro;
    this.btnInstall = btnInstall;
    this.btnSpeed = btnSpeed;
    this.imgServer = imgServer;
    this.ivTitle = ivTitle;
    this.llAditem = llAditem;
    this.llServer = llServer;
    this.root = root;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  /**
   * attachToRoot true adds the inflated tree to root; false only uses root, when present, to size
   * the new views.
   */
  @NonNull
  public static ItemGameMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_game_main, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemGameMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_game_main and returns the binding the library builds for that
    // layout, typed here as this class.
    return ViewDataBinding.<ItemGameMainBinding>inflateInternal(inflater, R.layout.item_game_main, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGameMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root gets no layout params from a container until something
    // adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_game_main, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemGameMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGameMainBinding>inflateInternal(inflater, R.layout.item_game_main, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_game_main, such as a recycled list row, using the
   * default component.
   */
  public static ItemGameMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemGameMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for view against the item_game_main layout id, and the
    // result is cast to this type.
    return (ItemGameMainBinding)bind(component, view, R.layout.item_game_main);
  }
}
