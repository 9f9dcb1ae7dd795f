/*
 * Abstract binding for the history fragment layout, which exposes no view fields. The protected
 * constructor only passes the component, root and local field count to ViewDataBinding. The
 * inflate overloads that take no component supply DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated ones, which inflate R.layout.fragment_history through
 * inflateInternal. bind wraps an existing view of that layout.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.R;

public abstract class FragmentHistoryBinding extends ViewDataBinding {
  protected FragmentHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root, LayoutInflater applies the root's layout params, and attachToRoot
    // decides whether the inflated views are added to it.
    return ViewDataBinding.<FragmentHistoryBinding>inflateInternal(inflater, R.layout.fragment_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns unattached views that the caller must add
    // itself.
    return ViewDataBinding.<FragmentHistoryBinding>inflateInternal(inflater, R.layout.fragment_history, null, false, component);
  }

  public static FragmentHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from R.layout.fragment_history; any other layout
    // throws ClassCastException.
    return (FragmentHistoryBinding)bind(component, view, R.layout.fragment_history);
  }
}
