/*
 * Binds the button, close image and recycler view of the dialog_speedline_config layout to typed
 * fields. inflate builds the tree from that layout and passes its root to bind. bind looks up
 * three children by id and returns an instance holding them with the root, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanleza.saibo.R;

public final class DialogSpeedlineConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSpeed;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyleview;

  private DialogSpeedlineConfigBinding(@NonNull LinearLayout rootView, @NonNull Button btnSpeed,
      @NonNull ImageView ivClose, @NonNull RecyclerView recyleview) {
    this.rootView = rootView;
    this.btnSpeed = btnSpeed;
    this.ivClose = ivClose;
    this.recyleview = recyleview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpeedlineConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and is left
    // unattached, so the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeedlineConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_speedline_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeedlineConfigBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_speed;
      Button btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recyleview;
      // findChildViewById is generic, so its result is cast to RecyclerView at this assignment. A
      // view of another class under this id throws ClassCastException rather than returning null.
      RecyclerView recyleview = ViewBindings.findChildViewById(rootView, id);
      if (recyleview == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a LinearLayout; any other root type
      // fails here with ClassCastException.
      return new DialogSpeedlineConfigBinding((LinearLayout) rootView, btnSpeed, ivClose,
          recyleview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
