/*
 * Holds the views of the item_line layout, a RelativeLayout root with a nested RelativeLayout and
 * two TextViews, through plain view binding with no variables or rebinds. Both inflate overloads
 * end in bind. bind looks up each required child by id and throws on the first one that is
 * missing, so a returned binding always has all three fields set.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanleza.saibo.R;

public final class ItemLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlCheck;

  @NonNull
  public final TextView tvPin;

  @NonNull
  public final TextView tvText;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ItemLineBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlCheck,
      @NonNull TextView tvPin, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.rlCheck = rlCheck;
    this.tvPin = tvPin;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the parent only supplies layout params; attaching
    // is done just below when requested, and a null parent with attachToParent true would fail
    // there.
    View root = inflater.inflate(R.layout.item_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLineBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a lookup break out on the first missing view, while id still holds
    // that view's id for the error message.
    missingId: {
      id = R.id.rl_check;
      RelativeLayout rlCheck = ViewBindings.findChildViewById(rootView, id);
      if (rlCheck == null) {
        break missingId;
      }

      id = R.id.tv_pin;
      TextView tvPin = ViewBindings.findChildViewById(rootView, id);
      if (tvPin == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Casts rootView to RelativeLayout, so a view whose root is of another type throws
      // ClassCastException here.
      return new ItemLineBinding((RelativeLayout) rootView, rlCheck, tvPin, tvText);
    }
    // Converts the numeric id into its resource name so the exception names the view that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
