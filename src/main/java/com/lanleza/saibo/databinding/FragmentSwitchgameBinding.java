/*
 * Declares the binding type for the fragment_switchgame layout, exposing a search bar, clear icon,
 * refresh container, two RecyclerViews and a loading tip as public final fields set once by the
 * constructor. It holds one bindable variable, a SwitchListVM in mVm, read by getVm and written
 * through the subclass's setVm. The static inflate and bind methods route through ViewDataBinding
 * with R.layout.fragment_switchgame and the default DataBindingUtil component unless another is
 * given.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanleza.saibo.R;
import com.lanleza.saibo.applib.view.LoadingTip;
import com.lanleza.saibo.ui.main.backswitch.SwitchListVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentSwitchgameBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LoadingTip loadingTip;

  @NonNull
  public final RecyclerView rvGameList;

  @NonNull
  public final RecyclerView rvSearchList;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @Bindable
  protected SwitchListVM mVm;

  /**
   * The views passed here become the public fields in the same order.
   */
  protected FragmentSwitchgameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSearch, AppCompatEditText etSearch, ImageView ivClear,
      LoadingTip loadingTip, RecyclerView rvGameList, RecyclerView rvSearchList,
      SmartRefreshLayout smartRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSearch = clSearch;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.loadingTip = loadingTip;
    this.rvGameList = rvGameList;
    this.rvSearchList = rvSearchList;
    this.smartRefresh = smartRefresh;
  }

  /**
   * Implemented by the concrete binding, which decides whether setting the model triggers a
   * rebind.
   */
  public abstract void setVm(@Nullable SwitchListVM vm);

  @Nullable
  public SwitchListVM getVm() {
    // Returns whatever the last setVm stored, or null before any call.
    return mVm;
  }

  @NonNull
  public static FragmentSwitchgameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSwitchgameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal picks the concrete binding for this layout id; with attachToRoot false, root
    // only supplies layout parameters.
    return ViewDataBinding.<FragmentSwitchgameBinding>inflateInternal(inflater, R.layout.fragment_switchgame, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSwitchgameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSwitchgameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the inflated tree detached.
    return ViewDataBinding.<FragmentSwitchgameBinding>inflateInternal(inflater, R.layout.fragment_switchgame, null, false, component);
  }

  @NonNull
  public static FragmentSwitchgameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSwitchgameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_switchgame.
    return (FragmentSwitchgameBinding)bind(component, view, R.layout.fragment_switchgame);
  }
}
