/*
 * Binds the install screen layout, whose root is a LinearLayout, to typed references for its
 * loading indicator and icon image. Every inflate overload ends in bind, which looks up each
 * required child by ID and either builds the holder or throws naming the first view it could not
 * find.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanleza.saibo.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityInstallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView indicatorView;

  @NonNull
  public final ImageView ivIcon;

  private ActivityInstallBinding(@NonNull LinearLayout rootView,
      @NonNull AVLoadingIndicatorView indicatorView, @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view itself afterwards, so bind always
    // receives the inflated layout root rather than the parent; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_install, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstallBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out with id still holding the ID that was
    // missing, so one error path serves both views.
    missingId: {
      id = R.id.indicatorView;
      AVLoadingIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      return new ActivityInstallBinding((LinearLayout) rootView, indicatorView, ivIcon);
    }
    // getResourceName turns the missing numeric ID into its resource name for the message; if the
    // root is not a LinearLayout, the cast above throws ClassCastException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
