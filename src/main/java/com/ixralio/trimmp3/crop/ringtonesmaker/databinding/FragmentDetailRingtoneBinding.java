/*
 * Binds fragment_detail_ringtone's views into typed fields. bind looks up eight required views in
 * order, from back_arrow to viewPager, and throws with the resource name of the first one missing.
 * Both inflate methods funnel into bind. The llSuccess include is wrapped in a
 * SuccessDialogV1Binding, and the root is cast to RelativeLayout.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixralio.trimmp3.crop.ringtonesmaker.R;

/**
 * Instances hold views that were all found in one bind call. The root is kept private and exposed
 * only through getRoot.
 */
public final class FragmentDetailRingtoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llSet;

  @NonNull
  public final SuccessDialogV1Binding llSuccess;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so bind is the only way in and every field is non-null.
   */
  private FragmentDetailRingtoneBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backArrow, @NonNull ImageView ivLike, @NonNull ImageView ivSet,
      @NonNull ImageView ivShare, @NonNull LinearLayout llSet,
      @NonNull SuccessDialogV1Binding llSuccess, @NonNull TextView tvTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.ivLike = ivLike;
    this.ivSet = ivSet;
    this.ivShare = ivShare;
    this.llSet = llSet;
    this.llSuccess = llSuccess;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailRingtoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the parent only supplies layout params. The root is added by hand
    // below when attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_detail_ringtone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailRingtoneBinding bind(@NonNull View rootView) {
    // Records the id being looked up. After a break it still names the view that was not found,
    // for the message below.
    int id;
    missingId: {
      id = R.id.back_arrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_set;
      ImageView ivSet = ViewBindings.findChildViewById(rootView, id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_set;
      LinearLayout llSet = ViewBindings.findChildViewById(rootView, id);
      if (llSet == null) {
        break missingId;
      }

      id = R.id.llSuccess;
      // llSuccess is an include: it is found as a View and then handed to SuccessDialogV1Binding,
      // which binds the views inside it.
      View llSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llSuccess == null) {
        break missingId;
      }
      SuccessDialogV1Binding binding_llSuccess = SuccessDialogV1Binding.bind(llSuccess);

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The pager is the last lookup, so it is reported only when every earlier view was found.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root itself is cast, so a non-RelativeLayout root throws a ClassCastException rather
      // than the missing-view error.
      return new FragmentDetailRingtoneBinding((RelativeLayout) rootView, backArrow, ivLike, ivSet,
          ivShare, llSet, binding_llSuccess, tvTitle, viewPager);
    }
    // Turns the id into its resource name, for example the name of tv_title when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
