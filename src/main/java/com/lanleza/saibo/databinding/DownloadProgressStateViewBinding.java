/*
 * Binds the download_progress_state_view layout, an image, two text views and a ProgressBar under
 * a LinearLayout root, to typed fields. inflate builds the tree and defers to bind. bind resolves
 * all four ids before creating the binding, so a caller gets either every view or a
 * NullPointerException naming the first id not found. Holding the views in final fields avoids a
 * findViewById call each time they are used.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanleza.saibo.R;

public final class DownloadProgressStateViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView downloadProgressImg;

  @NonNull
  public final TextView downloadProgressName;

  @NonNull
  public final TextView downloadProgressText;

  @NonNull
  public final ProgressBar downloadProgressbar;

  private DownloadProgressStateViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView downloadProgressImg, @NonNull TextView downloadProgressName,
      @NonNull TextView downloadProgressText, @NonNull ProgressBar downloadProgressbar) {
    this.rootView = rootView;
    this.downloadProgressImg = downloadProgressImg;
    this.downloadProgressName = downloadProgressName;
    this.downloadProgressText = downloadProgressText;
    this.downloadProgressbar = downloadProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadProgressStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadProgressStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call and the later addView are split so the inflater can use parent for layout
    // params while attaching stays optional. A true attachToParent with a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.download_progress_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadProgressStateViewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.download_progress_img;
      // findChildViewById returns null when no view under rootView has this id, and the check
      // below turns that into the shared failure path.
      ImageView downloadProgressImg = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressImg == null) {
        break missingId;
      }

      id = R.id.download_progress_name;
      TextView downloadProgressName = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressName == null) {
        break missingId;
      }

      id = R.id.download_progress_text;
      TextView downloadProgressText = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressText == null) {
        break missingId;
      }

      id = R.id.download_progressbar;
      ProgressBar downloadProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressbar == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Swapping the two TextView
      // arguments would still compile but bind the name and text fields to the wrong views.
      return new DownloadProgressStateViewBinding((LinearLayout) rootView, downloadProgressImg,
          downloadProgressName, downloadProgressText, downloadProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
