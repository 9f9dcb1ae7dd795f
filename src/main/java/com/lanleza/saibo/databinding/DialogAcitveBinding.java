/*
 * Binds the dialog_acitve layout, a RelativeLayout root with two images, to typed fields. inflate
 * always passes false to the inflater and adds the view itself, then hands the root to bind. bind
 * checks iv_delect before iv_img and throws a NullPointerException naming the first one it could
 * not find.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanleza.saibo.R;

public final class DialogAcitveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDelect;

  @NonNull
  public final ImageView ivImg;

  private DialogAcitveBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDelect,
      @NonNull ImageView ivImg) {
    this.rootView = rootView;
    this.ivDelect = ivDelect;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAcitveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAcitveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout params for the root, and it may be
    // null, as in the one-argument overload.
    View root = inflater.inflate(R.layout.dialog_acitve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAcitveBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id holding that view's ID; the code after the block runs
    // only on failure.
    missingId: {
      id = R.id.iv_delect;
      ImageView ivDelect = ViewBindings.findChildViewById(rootView, id);
      if (ivDelect == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new DialogAcitveBinding((RelativeLayout) rootView, ivDelect, ivImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
