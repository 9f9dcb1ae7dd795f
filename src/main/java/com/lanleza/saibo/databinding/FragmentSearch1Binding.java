/*
 * Declares the view fields and the vm variable of the binding for the fragment_search1 layout,
 * plus the static entry points that inflate that layout or bind an existing view. The inflate and
 * bind overloads without a component pass DataBindingUtil's default one. setVm is left to the
 * subclass that pushes values into the views.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.R;
import com.lanleza.saibo.ui.search1.SearchVM1;

public abstract class FragmentSearch1Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRecord;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvClear;

  /**
   * Written by setVm in the subclass; null until a vm is set, and getVm returns it as is.
   */
  @Bindable
  protected SearchVM1 mVm;

  /**
   * Each view argument is kept in a public final field; _localFieldCount is the number of
   * observable fields the subclass listens to, handed to the base class.
   */
  protected FragmentSearch1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRecord, ConstraintLayout clSearch, AppCompatEditText etSearch,
      GridView gridView, ImageView ivBack, ImageView ivClear, TextView tvClear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRecord = clRecord;
    this.clSearch = clSearch;
    this.etSearch = etSearch;
    this.gridView = gridView;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.tvClear = tvClear;
  }

  public abstract void setVm(@Nullable SearchVM1 vm);

  @Nullable
  public SearchVM1 getVm() {
    return mVm;
  }

  /**
   * attachToRoot decides whether the inflated layout is added to root; root may be null.
   */
  @NonNull
  public static FragmentSearch1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearch1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearch1Binding>inflateInternal(inflater, R.layout.fragment_search1, root, attachToRoot, component);
  }

  /**
   * Without a parent the layout is inflated with a null root and not attached, so the caller must
   * add the returned root view itself.
   */
  @NonNull
  public static FragmentSearch1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearch1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearch1Binding>inflateInternal(inflater, R.layout.fragment_search1, null, false, component);
  }

  /**
   * view is expected to be the root of an inflated fragment_search1 layout.
   */
  @NonNull
  public static FragmentSearch1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearch1Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearch1Binding)bind(component, view, R.layout.fragment_search1);
  }
}
