/*
 * Binds the audio item layout, whose root is a LinearLayout, to seven typed child views: a
 * circular progress indicator, an indeterminate progress bar, the more and play icons, the frame
 * around play, and the name and size texts. inflate builds the tree and delegates to bind. bind
 * looks the children up in a fixed order and stops at the first one that is missing. The fields
 * are public and final, so callers read the views directly for as long as they keep the binding.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ixralio.trimmp3.crop.ringtonesmaker.R;

public final class AudioItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  @NonNull
  public final ProgressBar indeterminateProgressBar;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView play;

  @NonNull
  public final FrameLayout playFrame;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  /**
   * Private: instances come only from bind, after every lookup has succeeded, so none of these
   * fields is ever null.
   */
  private AudioItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressIndicator circularProgressIndicator,
      @NonNull ProgressBar indeterminateProgressBar, @NonNull ImageView ivMore,
      @NonNull ImageView play, @NonNull FrameLayout playFrame, @NonNull TextView tvName,
      @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.circularProgressIndicator = circularProgressIndicator;
    this.indeterminateProgressBar = indeterminateProgressBar;
    this.ivMore = ivMore;
    this.play = play;
    this.playFrame = playFrame;
    this.tvName = tvName;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout
    // attributes from XML take effect only once a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is an early exit: any lookup that comes back null breaks out to the error
    // path below and skips the remaining lookups.
    missingId: {
      id = R.id.circular_progress_indicator;
      CircularProgressIndicator circularProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.indeterminate_progress_bar;
      ProgressBar indeterminateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (indeterminateProgressBar == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.play_frame;
      FrameLayout playFrame = ViewBindings.findChildViewById(rootView, id);
      if (playFrame == null) {
        break missingId;
      }

      // This id is camel case, tvName, unlike the snake case ids above, and the XML id must match
      // that spelling exactly.
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
      // only when all seven children exist.
      return new AudioItemBinding((LinearLayout) rootView, circularProgressIndicator,
          indeterminateProgressBar, ivMore, play, playFrame, tvName, tvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
