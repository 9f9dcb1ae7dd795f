/*
 * Binds the dialog_update_version layout, whose root is a RelativeLayout, to nine typed fields:
 * text views, a nested RelativeLayout and LinearLayout, and a ProgressBar. inflate builds the tree
 * from the layout and passes it to bind. bind looks each id up under the root in the order the
 * fields are declared and, once all nine are found, wraps them with the root. The first id not
 * found stops the search and is reported in a NullPointerException, so no partly filled binding is
 * returned.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanleza.saibo.R;

public final class DialogUpdateVersionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView newVersion;

  @NonNull
  public final TextView newVersionValue;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView updateContent;

  @NonNull
  public final RelativeLayout updateDownloadLayout;

  @NonNull
  public final TextView updateDownloadNumber;

  @NonNull
  public final ProgressBar updateDownloadProgressbar;

  @NonNull
  public final LinearLayout updateLayout;

  private DialogUpdateVersionBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull TextView newVersion, @NonNull TextView newVersionValue, @NonNull TextView sure,
      @NonNull TextView updateContent, @NonNull RelativeLayout updateDownloadLayout,
      @NonNull TextView updateDownloadNumber, @NonNull ProgressBar updateDownloadProgressbar,
      @NonNull LinearLayout updateLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.newVersion = newVersion;
    this.newVersionValue = newVersionValue;
    this.sure = sure;
    this.updateContent = updateContent;
    this.updateDownloadLayout = updateDownloadLayout;
    this.updateDownloadNumber = updateDownloadNumber;
    this.updateDownloadProgressbar = updateDownloadProgressbar;
    this.updateLayout = updateLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is left detached and must be added to
    // a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_update_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateVersionBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.new_version;
      TextView newVersion = ViewBindings.findChildViewById(rootView, id);
      if (newVersion == null) {
        break missingId;
      }

      id = R.id.new_version_value;
      TextView newVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (newVersionValue == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.update_content;
      TextView updateContent = ViewBindings.findChildViewById(rootView, id);
      if (updateContent == null) {
        break missingId;
      }

      id = R.id.update_download_layout;
      RelativeLayout updateDownloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateDownloadLayout == null) {
        break missingId;
      }

      id = R.id.update_download_number;
      TextView updateDownloadNumber = ViewBindings.findChildViewById(rootView, id);
      if (updateDownloadNumber == null) {
        break missingId;
      }

      id = R.id.update_download_progressbar;
      // The view under update_download_progressbar must be a ProgressBar or a subclass. The
      // generic result is cast at this assignment, so another class throws ClassCastException, not
      // the NullPointerException below.
      ProgressBar updateDownloadProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (updateDownloadProgressbar == null) {
        break missingId;
      }

      id = R.id.update_layout;
      LinearLayout updateLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLayout == null) {
        break missingId;
      }

      return new DialogUpdateVersionBinding((RelativeLayout) rootView, cancel, newVersion,
          newVersionValue, sure, updateContent, updateDownloadLayout, updateDownloadNumber,
          updateDownloadProgressbar, updateLayout);
    }
    // Reached only through a break, while id still names the lookup that returned null. For
    // example, if update_content is absent, id equals R.id.update_content and the four later
    // lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
