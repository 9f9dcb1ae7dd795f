/*
 * Abstract binding for the hide-game layout. It holds ivBack and rvLocalGameList as final view
 * fields, plus a bindable GameHideVM reference that subclasses set through setVm and callers read
 * through getVm. The static inflate overloads default the component to
 * DataBindingUtil.getDefaultComponent() and inflate R.layout.fragment_hidegame through
 * ViewDataBinding.inflateInternal. bind wraps a view that was already inflated from that layout.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanleza.saibo.R;
import com.lanleza.saibo.ui.hidegame.GameHideVM;

public abstract class FragmentHidegameBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvLocalGameList;

  /**
   * Protected so the subclass's setVm can write it directly; getVm returns whatever was stored
   * last, or null before any set.
   */
  @Bindable
  protected GameHideVM mVm;

  protected FragmentHidegameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RecyclerView rvLocalGameList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvLocalGameList = rvLocalGameList;
  }

  /**
   * Each implementation decides whether assigning a view model also marks the binding dirty or
   * schedules a rebind.
   */
  public abstract void setVm(@Nullable GameHideVM vm);

  @Nullable
  public GameHideVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentHidegameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHidegameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHidegameBinding>inflateInternal(inflater, R.layout.fragment_hidegame, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHidegameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHidegameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return ViewDataBinding.<FragmentHidegameBinding>inflateInternal(inflater, R.layout.fragment_hidegame, null, false, component);
  }

  public static FragmentHidegameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHidegameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from R.layout.fragment_hidegame; any other
    // layout throws ClassCastException here.
    return (FragmentHidegameBinding)bind(component, view, R.layout.fragment_hidegame);
  }
}
