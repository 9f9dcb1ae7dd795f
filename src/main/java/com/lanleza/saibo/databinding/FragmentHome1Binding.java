/*
 * Abstract binding for the home layout, exposing twelve views as final public fields. They are the
 * ImageView banner, two ConstraintLayouts, the ivAdd/tvAdd and ivHide/tvHide pairs, three
 * LinearLayouts, a LoadingTip and a RecyclerView. Subclasses pass them in through the protected
 * constructor in its declared parameter order, so each field is set once. The static inflate
 * overloads without a component use DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated ones, which inflate R.layout.fragment_home1 through inflateInternal. bind casts the
 * binding found for an existing view.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanleza.saibo.R;
import com.lanleza.saibo.applib.view.LoadingTip;

public abstract class FragmentHome1Binding extends ViewDataBinding {
  @NonNull
  public final ImageView banner;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivHide;

  @NonNull
  public final LinearLayout llGfgame;

  @NonNull
  public final LinearLayout llHotgame;

  @NonNull
  public final LinearLayout llWfgame;

  @NonNull
  public final LoadingTip loadingTip;

  @NonNull
  public final RecyclerView rvHomeList;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvHide;

  /**
   * Parameters are in alphabetical order of field name. Several of them share a type, so swapping
   * two views of the same type would still compile but bind the wrong view; callers must keep this
   * exact order.
   */
  protected FragmentHome1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView banner, ConstraintLayout clSearch, ConstraintLayout clTitle, ImageView ivAdd,
      ImageView ivHide, LinearLayout llGfgame, LinearLayout llHotgame, LinearLayout llWfgame,
      LoadingTip loadingTip, RecyclerView rvHomeList, TextView tvAdd, TextView tvHide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.clSearch = clSearch;
    this.clTitle = clTitle;
    this.ivAdd = ivAdd;
    this.ivHide = ivHide;
    this.llGfgame = llGfgame;
    this.llHotgame = llHotgame;
    this.llWfgame = llWfgame;
    this.loadingTip = loadingTip;
    this.rvHomeList = rvHomeList;
    this.tvAdd = tvAdd;
    this.tvHide = tvHide;
  }

  @NonNull
  public static FragmentHome1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHome1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root, LayoutInflater applies its layout params, and attachToRoot decides
    // whether the views are added to it.
    return ViewDataBinding.<FragmentHome1Binding>inflateInternal(inflater, R.layout.fragment_home1, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHome1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHome1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach; the caller adds the returned root to a container
    // itself.
    return ViewDataBinding.<FragmentHome1Binding>inflateInternal(inflater, R.layout.fragment_home1, null, false, component);
  }

  public static FragmentHome1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHome1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from R.layout.fragment_home1; other layouts throw
    // ClassCastException.
    return (FragmentHome1Binding)bind(component, view, R.layout.fragment_home1);
  }
}
