/*
 * Binds the column list shimmer layout to typed fields; its LinearLayout root holds a full item
 * row and a play frame. inflate produces the tree, and bind checks for both children by id before
 * constructing the binding, throwing on the first one that is absent.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixralio.trimmp3.crop.ringtonesmaker.R;

public final class ColumnListShimmerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout nested inside the root, distinct from rootView, which is reached only through
   * getRoot.
   */
  @NonNull
  public final LinearLayout fullItem;

  @NonNull
  public final FrameLayout playFrame;

  private ColumnListShimmerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fullItem, @NonNull FrameLayout playFrame) {
    this.rootView = rootView;
    this.fullItem = fullItem;
    this.playFrame = playFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColumnListShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColumnListShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.column_list_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColumnListShimmerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.full_item;
      LinearLayout fullItem = ViewBindings.findChildViewById(rootView, id);
      if (fullItem == null) {
        break missingId;
      }

      // play_frame is the same constant AudioItemBinding uses, since all ids share one R.id class;
      // the lookup still searches only this root's children.
      id = R.id.play_frame;
      FrameLayout playFrame = ViewBindings.findChildViewById(rootView, id);
      if (playFrame == null) {
        break missingId;
      }

      return new ColumnListShimmerBinding((LinearLayout) rootView, fullItem, playFrame);
    }
    // On failure id holds whichever of the two ids was checked last, so the message points at the
    // child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
