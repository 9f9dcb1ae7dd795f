/*
 * View binding for the pop_countrycode layout: a LinearLayout root holding one RecyclerView named
 * recyleview. inflate builds the tree and passes it to bind. bind finds the list by id or throws
 * NullPointerException with its resource name.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanleza.saibo.R;

public final class PopCountrycodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyleview;

  private PopCountrycodeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyleview) {
    this.rootView = rootView;
    this.recyleview = recyleview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCountrycodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCountrycodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent afterwards only on request. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.pop_countrycode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCountrycodeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets one failure path serve every lookup. The id holds whichever view was
    // last searched for.
    missingId: {
      id = R.id.recyleview;
      RecyclerView recyleview = ViewBindings.findChildViewById(rootView, id);
      if (recyleview == null) {
        break missingId;
      }

      // The root view itself must be a LinearLayout, or the cast throws ClassCastException.
      return new PopCountrycodeBinding((LinearLayout) rootView, recyleview);
    }
    // This is reached only when recyleview is absent, and the message carries its resource name
    // rather than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
