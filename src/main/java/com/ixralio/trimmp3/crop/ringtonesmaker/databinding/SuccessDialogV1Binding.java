/*
 * Gives typed access to a success dialog layout with a rate button, a back image and a title. bind
 * finds the three children under a LinearLayout root and throws at the first one missing, naming
 * its id. inflate builds the layout and calls bind.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixralio.trimmp3.crop.ringtonesmaker.R;

/**
 * Immutable once bound: the fields are final and set only in the private constructor.
 */
public final class SuccessDialogV1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRate;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  private SuccessDialogV1Binding(@NonNull LinearLayout rootView, @NonNull Button btnRate,
      @NonNull ImageView ivBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRate = btnRate;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuccessDialogV1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuccessDialogV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; addView does it, so a true attachToParent needs a parent.
    View root = inflater.inflate(R.layout.success_dialog_v1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuccessDialogV1Binding bind(@NonNull View rootView) {
    int id;
    // A break from this block carries the failed id to the throw below; lookups go btn_rate,
    // iv_back, tv_title.
    missingId: {
      id = R.id.btn_rate;
      Button btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SuccessDialogV1Binding((LinearLayout) rootView, btnRate, ivBack, tvTitle);
    }
    // Resource name of the missing id, for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
