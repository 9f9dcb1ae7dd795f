/*
 * View binding for the search_game_item layout: a LinearLayout root with an image, a state
 * ImageView and two TextViews. inflate creates the tree and passes it to bind. bind looks up each
 * child by id and throws NullPointerException naming the first one missing. llContent is not
 * searched for, because it is the root view itself.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanleza.saibo.R;

public final class SearchGameItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Declared as an ImageView even though its name begins with tv. Code that uses it must treat it
   * as an image view.
   */
  @NonNull
  public final ImageView tvState;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  private SearchGameItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull LinearLayout llContent, @NonNull ImageView tvState, @NonNull TextView tvTitle,
      @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.llContent = llContent;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchGameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent only when asked, so parent must not be
    // null in that case.
    View root = inflater.inflate(R.layout.search_game_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchGameItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its search, so the exception names the view that failed.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // There is no lookup here, because llContent and the root are the same view. For that
      // reason, id still holds iv_image until tv_state is searched.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.tv_state;
      ImageView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout a second time and passed both as the root and as
      // llContent.
      return new SearchGameItemBinding((LinearLayout) rootView, ivImage, llContent, tvState, tvTitle,
          tvTitle2);
    }
    // This is reached only when a child is missing, and getResourceName makes the id readable in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
