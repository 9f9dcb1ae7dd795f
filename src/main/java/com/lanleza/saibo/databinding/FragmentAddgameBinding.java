/*
 * Holds the views of the fragment_addgame layout and a slot for a GameAddVM, and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_addgame, which yields the concrete subclass; that subclass fills the five
 * final view fields through the protected constructor. Callers reach the views through the public
 * fields and pass the model in through setVm, which each subclass must implement.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanleza.saibo.R;
import com.lanleza.saibo.applib.view.LoadingTip;
import com.lanleza.saibo.ui.addgame.GameAddVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentAddgameBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LoadingTip loadingTip;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RecyclerView rvLocalGameList;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  /**
   * Written only by a subclass's setVm; getVm hands back whatever was stored, so it is null until
   * setVm is called.
   */
  @Bindable
  protected GameAddVM mVm;

  /**
   * The subclass passes the views in exactly this parameter order, and each one is stored once
   * into a final field. The field cannot be re-pointed later, even if the layout is rebound.
   */
  protected FragmentAddgameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, LoadingTip loadingTip, RelativeLayout relativeLayout,
      RecyclerView rvLocalGameList, SmartRefreshLayout smartRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.loadingTip = loadingTip;
    this.relativeLayout = relativeLayout;
    this.rvLocalGameList = rvLocalGameList;
    this.smartRefresh = smartRefresh;
  }

  public abstract void setVm(@Nullable GameAddVM vm);

  @Nullable
  public GameAddVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentAddgameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. When attachToRoot is true, the inflated
    // tree is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddgameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAddgameBinding>inflateInternal(inflater, R.layout.fragment_addgame, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddgameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddgameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the tree comes back detached, and no parent's
    // layout params are applied to it.
    return ViewDataBinding.<FragmentAddgameBinding>inflateInternal(inflater, R.layout.fragment_addgame, null, false, component);
  }

  public static FragmentAddgameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddgameBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_addgame, because that layout id is what picks and casts the
    // binding returned here.
    return (FragmentAddgameBinding)bind(component, view, R.layout.fragment_addgame);
  }
}
