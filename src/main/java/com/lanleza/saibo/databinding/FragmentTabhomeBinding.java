/*
 * Exposes the search bar, tab indicator and article pager of the fragment_tabhome layout as public
 * fields, with static factories to inflate the layout or bind an existing view of it. No bindable
 * variables are declared, so the view fields are all a caller receives.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.lanleza.saibo.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentTabhomeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final ViewPager vpArticleFragment;

  /**
   * Stores the three views located by the concrete subclass; _localFieldCount is forwarded to the
   * base class.
   */
  protected FragmentTabhomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSearch, MagicIndicator tabLayout, ViewPager vpArticleFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSearch = clSearch;
    this.tabLayout = tabLayout;
    this.vpArticleFragment = vpArticleFragment;
  }

  @NonNull
  public static FragmentTabhomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null when none has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabhomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_tabhome into root, attaching it there only when attachToRoot is true.
    return ViewDataBinding.<FragmentTabhomeBinding>inflateInternal(inflater, R.layout.fragment_tabhome, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTabhomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabhomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view stays detached.
    return ViewDataBinding.<FragmentTabhomeBinding>inflateInternal(inflater, R.layout.fragment_tabhome, null, false, component);
  }

  public static FragmentTabhomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTabhomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from fragment_tabhome.
    return (FragmentTabhomeBinding)bind(component, view, R.layout.fragment_tabhome);
  }
}
