/*
 * Binds the views of the dialog_switch_config layout to typed public fields: two LinearLayout
 * rows, a recycler view, two text views, a button and a close image. Either inflate overload
 * builds the tree and defers to bind. bind checks seven ids in declaration order and builds the
 * instance only once all are found. The fields are final and set only in the private constructor,
 * so a binding always holds the views of the tree it was made from.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanleza.saibo.R;

public final class DialogSwitchConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSpeed;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llHotdot;

  @NonNull
  public final LinearLayout llWifi;

  @NonNull
  public final RecyclerView recyleview;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvGameName;

  private DialogSwitchConfigBinding(@NonNull LinearLayout rootView, @NonNull Button btnSpeed,
      @NonNull ImageView ivClose, @NonNull LinearLayout llHotdot, @NonNull LinearLayout llWifi,
      @NonNull RecyclerView recyleview, @NonNull TextView tv1, @NonNull TextView tvGameName) {
    this.rootView = rootView;
    this.btnSpeed = btnSpeed;
    this.ivClose = ivClose;
    this.llHotdot = llHotdot;
    this.llWifi = llWifi;
    this.recyleview = recyleview;
    this.tv1 = tv1;
    this.tvGameName = tvGameName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwitchConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwitchConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent so it picks up that parent's layout params, but it is
    // attached only by the addView below. A true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.dialog_switch_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchConfigBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // The found views and the break target share this block, so the constructor call at its end is
    // reached only when all seven lookups succeed.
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

      id = R.id.ll_hotdot;
      LinearLayout llHotdot = ViewBindings.findChildViewById(rootView, id);
      if (llHotdot == null) {
        break missingId;
      }

      id = R.id.ll_wifi;
      LinearLayout llWifi = ViewBindings.findChildViewById(rootView, id);
      if (llWifi == null) {
        break missingId;
      }

      id = R.id.recyleview;
      RecyclerView recyleview = ViewBindings.findChildViewById(rootView, id);
      if (recyleview == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      return new DialogSwitchConfigBinding((LinearLayout) rootView, btnSpeed, ivClose, llHotdot,
          llWifi, recyleview, tv1, tvGameName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows the id as written in resources rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
