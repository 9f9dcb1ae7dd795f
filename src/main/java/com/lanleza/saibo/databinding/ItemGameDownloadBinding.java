/*
 * Exposes the views of the item_game_download layout as public fields, including a
 * ProgressDownLoad control, install and speed buttons and a selection checkbox. Static factories
 * inflate the layout or bind an existing view. No bindable variables are declared, so callers wire
 * up the views themselves after getting an instance.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.R;
import com.lanleza.saibo.view.ProgressDownLoad;

public abstract class ItemGameDownloadBinding extends ViewDataBinding {
  @NonNull
  public final ProgressDownLoad btnDownPro;

  @NonNull
  public final Button btnInstall;

  @NonNull
  public final Button btnSpeed;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the seven views located by a concrete subclass; _localFieldCount is forwarded to the
   * base class.
   */
  protected ItemGameDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressDownLoad btnDownPro, Button btnInstall, Button btnSpeed, CheckBox cbSelect,
      ImageView ivTitle, TextView tvDes, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDownPro = btnDownPro;
    this.btnInstall = btnInstall;
    this.btnSpeed = btnSpeed;
    this.cbSelect = cbSelect;
    this.ivTitle = ivTitle;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemGameDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGameDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_game_download into root, attaching it there only when attachToRoot is true.
    return ViewDataBinding.<ItemGameDownloadBinding>inflateInternal(inflater, R.layout.item_game_download, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGameDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGameDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false, so the view is returned detached.
    return ViewDataBinding.<ItemGameDownloadBinding>inflateInternal(inflater, R.layout.item_game_download, null, false, component);
  }

  public static ItemGameDownloadBinding bind(@NonNull View view) {
    // Binds to a view already inflated from item_game_download, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGameDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view belonging to item_game_download.
    return (ItemGameDownloadBinding)bind(component, view, R.layout.item_game_download);
  }
}
