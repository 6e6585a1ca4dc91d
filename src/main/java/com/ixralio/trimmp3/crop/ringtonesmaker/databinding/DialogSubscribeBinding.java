/*
 * Gives callers the subscribe dialog's LinearLayout root and its watch-ads button as typed fields.
 * inflate turns the dialog layout into views, and bind resolves the one required child, failing
 * with its resource name if it is missing.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixralio.trimmp3.crop.ringtonesmaker.R;

public final class DialogSubscribeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as Button, so the view carrying text_view_watch_ads must be a Button or a subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final Button textViewWatchAds;

  private DialogSubscribeBinding(@NonNull LinearLayout rootView,
      @NonNull Button textViewWatchAds) {
    this.rootView = rootView;
    this.textViewWatchAds = textViewWatchAds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; adding the root to it is a separate step gated by
    // attachToParent.
    View root = inflater.inflate(R.layout.dialog_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscribeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_view_watch_ads;
      Button textViewWatchAds = ViewBindings.findChildViewById(rootView, id);
      if (textViewWatchAds == null) {
        break missingId;
      }

      return new DialogSubscribeBinding((LinearLayout) rootView, textViewWatchAds);
    }
    // Only a missing watch-ads button can lead here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
