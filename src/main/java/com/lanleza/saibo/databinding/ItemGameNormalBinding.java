/*
 * Exposes the nine views of the item_game_normal layout as final fields and offers static
 * factories that inflate that layout or wrap an existing view of it. Overloads without a component
 * fetch DataBindingUtil's default component and delegate to the deprecated forms. Those forms pass
 * the layout id to ViewDataBinding, which builds the concrete subclass that fills this class's
 * fields through the protected constructor.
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
 * Abstract so that the view lookup happens in a subclass; only storage and the factories live
 * here.
 */
public abstract class ItemGameNormalBinding extends ViewDataBinding {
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
  public final LinearLayout llServer;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  /**
   * View arguments follow the alphabetical order of the field names, with root seventh and tvTitle
   * last among the views; a subclass must keep this order or views land in the wrong fields.
   */
  protected ItemGameNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressDownLoad btnDownPro, Button btnInstall, Button btnSpeed, ImageView imgServer,
      ImageView ivTitle, LinearLayout llServer, ConstraintLayout root, TextView tvDes,
      TextView tvTitle) {
    // The local field count sets how many observable fields the base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDownPro = btnDownPro;
    this.btnInstall = btnInstall;
    this.btnSpeed = btnSpeed;
    this.imgServer = imgServer;
    this.ivTitle = ivTitle;
    this.llServer = llServer;
    this.root = root;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the default component; with attachToRoot false, root only supplies layout params to the
   * inflated tree.
   */
  @NonNull
  public static ItemGameNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_game_normal, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemGameNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_game_normal and returns the library's binding for it, typed
    // here as this class.
    return ViewDataBinding.<ItemGameNormalBinding>inflateInternal(inflater, R.layout.item_game_normal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGameNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params until it is added.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_game_normal, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemGameNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGameNormalBinding>inflateInternal(inflater, R.layout.item_game_normal, null, false, component);
  }

  /**
   * For a view already inflated from item_game_normal, such as a reused list row.
   */
  public static ItemGameNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemGameNormalBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for view against the item_game_normal layout id, and the
    // result is cast to this type.
    return (ItemGameNormalBinding)bind(component, view, R.layout.item_game_normal);
  }
}
