/*
 * Binds the views of the dialog_speedback_config layout to typed fields, so callers reach them
 * without repeated lookups. The inflate overloads build the view tree from that layout and hand
 * its root to bind. bind finds six child views by id in a fixed order and wraps them with the root
 * in one instance whose fields are final. If any required view is absent, no instance is made and
 * a NullPointerException names the first missing id.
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

public final class DialogSpeedbackConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSpeed;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llGame;

  @NonNull
  public final LinearLayout llMusic;

  @NonNull
  public final RecyclerView rvGame;

  @NonNull
  public final RecyclerView rvMusic;

  private DialogSpeedbackConfigBinding(@NonNull LinearLayout rootView, @NonNull Button btnSpeed,
      @NonNull ImageView ivClose, @NonNull LinearLayout llGame, @NonNull LinearLayout llMusic,
      @NonNull RecyclerView rvGame, @NonNull RecyclerView rvMusic) {
    this.rootView = rootView;
    this.btnSpeed = btnSpeed;
    this.ivClose = ivClose;
    this.llGame = llGame;
    this.llMusic = llMusic;
    this.rvGame = rvGame;
    this.rvMusic = rvMusic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpeedbackConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeedbackConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root the parent's layout params, while false
    // defers attaching until the check below. When attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.dialog_speedback_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeedbackConfigBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block and skips the rest. For example, if btn_speed
    // and iv_close are found but ll_game is not, id still holds R.id.ll_game and rv_game is never
    // searched.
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

      id = R.id.ll_game;
      LinearLayout llGame = ViewBindings.findChildViewById(rootView, id);
      if (llGame == null) {
        break missingId;
      }

      id = R.id.ll_music;
      LinearLayout llMusic = ViewBindings.findChildViewById(rootView, id);
      if (llMusic == null) {
        break missingId;
      }

      id = R.id.rv_game;
      RecyclerView rvGame = ViewBindings.findChildViewById(rootView, id);
      if (rvGame == null) {
        break missingId;
      }

      id = R.id.rv_music;
      RecyclerView rvMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvMusic == null) {
        break missingId;
      }

      return new DialogSpeedbackConfigBinding((LinearLayout) rootView, btnSpeed, ivClose, llGame,
          llMusic, rvGame, rvMusic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
