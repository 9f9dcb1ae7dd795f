/*
 * Exposes the search bar, back button, tab indicator and game pager of the fragment_tabgame layout
 * as public fields, with static factories that inflate that layout or bind an existing view of it.
 * The class declares no bindable variables, so callers only read the view fields after getting an
 * instance from inflate or bind.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.lanleza.saibo.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentTabgameBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final ViewPager vpGames;

  /**
   * Stores the four views found by the concrete subclass; the subclass passes the observable slot
   * count through to the base class.
   */
  protected FragmentTabgameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSearch, ImageView ivBack, MagicIndicator tabLayout, ViewPager vpGames) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSearch = clSearch;
    this.ivBack = ivBack;
    this.tabLayout = tabLayout;
    this.vpGames = vpGames;
  }

  @NonNull
  public static FragmentTabgameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabgameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTabgameBinding>inflateInternal(inflater, R.layout.fragment_tabgame, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTabgameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabgameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the attached form with a null parent and attachToRoot false, so the returned root
    // has no parent.
    return ViewDataBinding.<FragmentTabgameBinding>inflateInternal(inflater, R.layout.fragment_tabgame, null, false, component);
  }

  public static FragmentTabgameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTabgameBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view inflated from fragment_tabgame; the cast relies on that.
    return (FragmentTabgameBinding)bind(component, view, R.layout.fragment_tabgame);
  }
}
