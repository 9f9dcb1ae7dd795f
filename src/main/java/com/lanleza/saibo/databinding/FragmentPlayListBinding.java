/*
 * View binding for fragment_play_list that exposes the root ConstraintLayout and its ViewPager.
 * Both inflate overloads end in bind, which looks up the pager and, if it is absent, throws with
 * the missing id's resource name.
 */
package com.lanleza.saibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lanleza.saibo.R;

public final class FragmentPlayListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, since bind passes the cast root view for both.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ViewPager vpPlayList;

  private FragmentPlayListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull ViewPager vpPlayList) {
    this.rootView = rootView;
    this.root = root;
    this.vpPlayList = vpPlayList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attaching is done by hand below; attachToParent
    // true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single exit for lookup failures: breaking out leaves the failed id
    // in id for the message below, while success returns from inside.
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException rather than the
      // missing-id error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.vpPlayList;
      // Searches the views below rootView for the id.
      ViewPager vpPlayList = ViewBindings.findChildViewById(rootView, id);
      if (vpPlayList == null) {
        break missingId;
      }

      return new FragmentPlayListBinding((ConstraintLayout) rootView, root, vpPlayList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives package:type/entry, for example "com.lanleza.saibo:id/vpPlayList".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
