/*
 * Binds the dialog_ysxy layout to twelve public final fields: under a LinearLayout root, a title
 * and a message text view, several RelativeLayout rows, more text views and one plain View.
 * inflate creates the tree from the layout and hands its root to bind. bind finds each id under
 * the root in order and builds the binding only when all are present. The first missing id is
 * resolved to its resource name and reported in a NullPointerException, while a found view of the
 * wrong class fails earlier with ClassCastException at its assignment.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanleza.saibo.R;

public final class DialogYsxyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout commonDialogBottomLl;

  @NonNull
  public final TextView commonDialogMessageTv;

  @NonNull
  public final TextView commonDialogTitleTv;

  @NonNull
  public final RelativeLayout rlSdk;

  @NonNull
  public final RelativeLayout rlYhxy;

  @NonNull
  public final RelativeLayout rlYszc;

  /**
   * tvAgree and tvCancal are RelativeLayout despite the tv prefix, so only View and ViewGroup
   * methods are available on them, not TextView setters.
   */
  @NonNull
  public final RelativeLayout tvAgree;

  @NonNull
  public final RelativeLayout tvCancal;

  @NonNull
  public final TextView tvSdk;

  @NonNull
  public final TextView tvYhxy;

  @NonNull
  public final TextView tvYszc;

  /**
   * Typed as plain View, so any view class under view_parent is accepted and no cast can fail for
   * this lookup.
   */
  @NonNull
  public final View viewParent;

  private DialogYsxyBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout commonDialogBottomLl, @NonNull TextView commonDialogMessageTv,
      @NonNull TextView commonDialogTitleTv, @NonNull RelativeLayout rlSdk,
      @NonNull RelativeLayout rlYhxy, @NonNull RelativeLayout rlYszc,
      @NonNull RelativeLayout tvAgree, @NonNull RelativeLayout tvCancal, @NonNull TextView tvSdk,
      @NonNull TextView tvYhxy, @NonNull TextView tvYszc, @NonNull View viewParent) {
    this.rootView = rootView;
    this.commonDialogBottomLl = commonDialogBottomLl;
    this.commonDialogMessageTv = commonDialogMessageTv;
    this.commonDialogTitleTv = commonDialogTitleTv;
    this.rlSdk = rlSdk;
    this.rlYhxy = rlYhxy;
    this.rlYszc = rlYszc;
    this.tvAgree = tvAgree;
    this.tvCancal = tvCancal;
    this.tvSdk = tvSdk;
    this.tvYhxy = tvYhxy;
    this.tvYszc = tvYszc;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogYsxyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogYsxyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but added only afterwards. addView
    // without an index places it after parent's existing children.
    View root = inflater.inflate(R.layout.dialog_ysxy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogYsxyBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Twelve lookups run in field order. If the first eleven succeed but view_parent is absent, id
    // is R.id.view_parent when the block is left, and that name appears in the exception.
    missingId: {
      id = R.id.common_dialog_bottom_ll;
      RelativeLayout commonDialogBottomLl = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogBottomLl == null) {
        break missingId;
      }

      id = R.id.common_dialog_message_tv;
      TextView commonDialogMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogMessageTv == null) {
        break missingId;
      }

      id = R.id.common_dialog_title_tv;
      TextView commonDialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTitleTv == null) {
        break missingId;
      }

      id = R.id.rl_sdk;
      RelativeLayout rlSdk = ViewBindings.findChildViewById(rootView, id);
      if (rlSdk == null) {
        break missingId;
      }

      id = R.id.rl_yhxy;
      RelativeLayout rlYhxy = ViewBindings.findChildViewById(rootView, id);
      if (rlYhxy == null) {
        break missingId;
      }

      id = R.id.rl_yszc;
      RelativeLayout rlYszc = ViewBindings.findChildViewById(rootView, id);
      if (rlYszc == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      RelativeLayout tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_cancal;
      RelativeLayout tvCancal = ViewBindings.findChildViewById(rootView, id);
      if (tvCancal == null) {
        break missingId;
      }

      id = R.id.tv_sdk;
      TextView tvSdk = ViewBindings.findChildViewById(rootView, id);
      if (tvSdk == null) {
        break missingId;
      }

      id = R.id.tv_yhxy;
      TextView tvYhxy = ViewBindings.findChildViewById(rootView, id);
      if (tvYhxy == null) {
        break missingId;
      }

      id = R.id.tv_yszc;
      TextView tvYszc = ViewBindings.findChildViewById(rootView, id);
      if (tvYszc == null) {
        break missingId;
      }

      id = R.id.view_parent;
      View viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      // The root itself is not looked up by id; it is cast to LinearLayout, which fails if the
      // layout's top element is another class.
      return new DialogYsxyBinding((LinearLayout) rootView, commonDialogBottomLl,
          commonDialogMessageTv, commonDialogTitleTv, rlSdk, rlYhxy, rlYszc, tvAgree, tvCancal,
          tvSdk, tvYhxy, tvYszc, viewParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
