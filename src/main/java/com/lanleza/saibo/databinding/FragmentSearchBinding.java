/*
 * Declares the view fields and vm variable of the binding for the fragment_search layout, plus
 * static factories that inflate that layout or bind an existing root view. The views are a search
 * field with two image views, two ConstraintLayout containers, a LabelsView, a RecyclerView, a
 * SmartRefreshLayout and a TextView. Factories without a component argument pass DataBindingUtil's
 * default one. setVm is left to a subclass that updates the views.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.lanleza.saibo.R;
import com.lanleza.saibo.ui.search.SearchVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRecord;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LabelsView labelsView;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvClear;

  /**
   * Null until setVm stores a vm; getVm returns it as is.
   */
  @Bindable
  protected SearchVM mVm;

  /**
   * Every view argument is kept in a public final field; _localFieldCount goes to the base class
   * as the number of observable fields the subclass tracks.
   */
  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRecord, ConstraintLayout clSearch, AppCompatEditText etSearch,
      ImageView ivBack, ImageView ivClear, LabelsView labelsView, RecyclerView rvSearch,
      SmartRefreshLayout smartRefresh, TextView tvClear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRecord = clRecord;
    this.clSearch = clSearch;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.labelsView = labelsView;
    this.rvSearch = rvSearch;
    this.smartRefresh = smartRefresh;
    this.tvClear = tvClear;
  }

  public abstract void setVm(@Nullable SearchVM vm);

  @Nullable
  public SearchVM getVm() {
    return mVm;
  }

  /**
   * attachToRoot decides whether the inflated layout is added to root; root may be null.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, using the given component.
   */
  @Deprecated
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, null, false, component);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding for a view that must be the root of a fragment_search layout, and casts
   * the result to this type.
   */
  @Deprecated
  @NonNull
  public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchBinding)bind(component, view, R.layout.fragment_search);
  }
}
