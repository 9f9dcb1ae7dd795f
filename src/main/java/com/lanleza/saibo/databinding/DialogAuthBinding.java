/*
 * Binds the dialog_auth layout to typed fields for its title, close button, two text inputs and
 * two RelativeLayout containers. The inflate overloads inflate without attaching, add the root to
 * the parent only if asked, and always end in bind. bind resolves the six children in a fixed
 * order and stops at the first one not found, so a layout missing several views reports only the
 * earliest. Success needs every lookup to succeed and the root to be a LinearLayout.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanleza.saibo.R;

public final class DialogAuthBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as a LinearLayout, the type guaranteed by the cast in
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final RelativeLayout commonDialogBottomLl;

  @NonNull
  public final TextView commonDialogTitleTv;

  @NonNull
  public final EditText etcardid;

  @NonNull
  public final EditText etname;

  /**
   * Typed as a RelativeLayout, like commonDialogBottomLl, so code using it must treat it as a
   * container, not a TextView.
   */
  @NonNull
  public final RelativeLayout tvAgree;

  private DialogAuthBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull RelativeLayout commonDialogBottomLl, @NonNull TextView commonDialogTitleTv,
      @NonNull EditText etcardid, @NonNull EditText etname, @NonNull RelativeLayout tvAgree) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.commonDialogBottomLl = commonDialogBottomLl;
    this.commonDialogTitleTv = commonDialogTitleTv;
    this.etcardid = etcardid;
    this.etname = etname;
    this.tvAgree = tvAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_auth, parent, false);
    // parent is marked @Nullable but is used here, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left at that view's ID; the code after the block is
    // reached only when a view is missing.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.common_dialog_bottom_ll;
      RelativeLayout commonDialogBottomLl = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogBottomLl == null) {
        break missingId;
      }

      id = R.id.common_dialog_title_tv;
      TextView commonDialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTitleTv == null) {
        break missingId;
      }

      id = R.id.etcardid;
      EditText etcardid = ViewBindings.findChildViewById(rootView, id);
      if (etcardid == null) {
        break missingId;
      }

      id = R.id.etname;
      EditText etname = ViewBindings.findChildViewById(rootView, id);
      if (etname == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      RelativeLayout tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new DialogAuthBinding((LinearLayout) rootView, btnClose, commonDialogBottomLl,
          commonDialogTitleTv, etcardid, etname, tvAgree);
    }
    // Turns the numeric ID into its resource name for the message, so a missing etname, for
    // example, is reported by that name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
