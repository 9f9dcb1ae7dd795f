/*
 * Exposes the game-list layout's LoadingTip, RecyclerView and SmartRefreshLayout as final fields
 * and offers static ways to get an instance. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated siblings. Those siblings inflate
 * R.layout.fragment_game through ViewDataBinding.inflateInternal. bind wraps a view that already
 * holds that layout. Subclasses supply the view references through the protected constructor, so
 * each field is set once and never reassigned.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanleza.saibo.R;
import com.lanleza.saibo.applib.view.LoadingTip;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentGameBinding extends ViewDataBinding {
  @NonNull
  public final LoadingTip loadingTip;

  @NonNull
  public final RecyclerView rvGameList;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  protected FragmentGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingTip loadingTip, RecyclerView rvGameList, SmartRefreshLayout smartRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingTip = loadingTip;
    this.rvGameList = rvGameList;
    this.smartRefresh = smartRefresh;
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root, LayoutInflater applies the root's layout params, and attachToRoot
    // decides whether the new views are added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGameBinding>inflateInternal(inflater, R.layout.fragment_game, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated views unattached, so the caller
    // must add the returned root itself.
    return ViewDataBinding.<FragmentGameBinding>inflateInternal(inflater, R.layout.fragment_game, null, false, component);
  }

  public static FragmentGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGameBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to FragmentGameBinding, so the view must come from R.layout.fragment_game
    // or the cast throws ClassCastException.
    return (FragmentGameBinding)bind(component, view, R.layout.fragment_game);
  }
}
