/*
 * View binding for the loading_tip layout: it exposes the RelativeLayout root, a loading indicator
 * and two LinearLayouts for empty and network-error states. inflate builds the view tree and
 * passes it to bind. bind looks up each child by id and throws NullPointerException naming the
 * first one missing. An instance only holds references and keeps no other state.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanleza.saibo.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class LoadingTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView indicatorView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llInternetError;

  private LoadingTipBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView indicatorView, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llInternetError) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.llEmpty = llEmpty;
    this.llInternetError = llInternetError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, and then added by hand when requested. This means
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.loading_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingTipBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this block reports
    // exactly the view that was not found.
    missingId: {
      id = R.id.indicatorView;
      AVLoadingIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.llInternetError;
      LinearLayout llInternetError = ViewBindings.findChildViewById(rootView, id);
      if (llInternetError == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new LoadingTipBinding((RelativeLayout) rootView, indicatorView, llEmpty,
          llInternetError);
    }
    // Turns the numeric id into its resource name for the exception message. For example, a layout
    // lacking llEmpty is reported by that id's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
