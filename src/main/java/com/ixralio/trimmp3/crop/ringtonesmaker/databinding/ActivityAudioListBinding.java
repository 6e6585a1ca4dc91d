/*
 * Holds typed references to the views of the audio list screen, found once by id so callers use
 * fields instead of lookups. inflate builds the layout and passes its root to bind. bind checks
 * every required view in turn, wraps the included success dialog in its own binding class, and
 * only then calls the private constructor. A missing view stops binding with a
 * NullPointerException naming the resource, and the root must be a RelativeLayout because bind
 * casts it.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.ixralio.trimmp3.crop.ringtonesmaker.R;

public final class ActivityAudioListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final View barAll;

  @NonNull
  public final View barFolder;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llFolder;

  /**
   * A nested binding for an included layout rather than a plain view, so the included layout's
   * children are reached through it.
   */
  @NonNull
  public final SuccessDialogV1Binding llSuccess;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvFolder;

  @NonNull
  public final RecyclerView rvMusic;

  @NonNull
  public final TextView tvSortBy;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleFolder;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityAudioListBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull View barAll, @NonNull View barFolder, @NonNull EditText etSearch,
      @NonNull ImageView ivBack, @NonNull ImageView ivSearch, @NonNull LinearLayout llAll,
      @NonNull LinearLayout llFolder, @NonNull SuccessDialogV1Binding llSuccess,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvFolder,
      @NonNull RecyclerView rvMusic, @NonNull TextView tvSortBy, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleFolder) {
    this.rootView = rootView;
    this.adView = adView;
    this.barAll = barAll;
    this.barFolder = barFolder;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.llAll = llAll;
    this.llFolder = llFolder;
    this.llSuccess = llSuccess;
    this.progressBar = progressBar;
    this.rvFolder = rvFolder;
    this.rvMusic = rvMusic;
    this.tvSortBy = tvSortBy;
    this.tvTitle = tvTitle;
    this.tvTitleFolder = tvTitleFolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when attaching, then added by hand, so the result is
    // always the layout's own root; inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_audio_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on the first missing one, the id is reported.
    int id;
    // Each break jumps past the return to the error code below, with id still holding the lookup
    // that failed; reaching the return means every view was found.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.bar_all;
      View barAll = ViewBindings.findChildViewById(rootView, id);
      if (barAll == null) {
        break missingId;
      }

      id = R.id.bar_folder;
      View barFolder = ViewBindings.findChildViewById(rootView, id);
      if (barFolder == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.llAll;
      LinearLayout llAll = ViewBindings.findChildViewById(rootView, id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.llFolder;
      LinearLayout llFolder = ViewBindings.findChildViewById(rootView, id);
      if (llFolder == null) {
        break missingId;
      }

      id = R.id.llSuccess;
      View llSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llSuccess == null) {
        break missingId;
      }
      // The included layout is found as a plain View and then handed to its own binding class,
      // which holds its children.
      SuccessDialogV1Binding binding_llSuccess = SuccessDialogV1Binding.bind(llSuccess);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvFolder;
      RecyclerView rvFolder = ViewBindings.findChildViewById(rootView, id);
      if (rvFolder == null) {
        break missingId;
      }

      id = R.id.rv_music;
      RecyclerView rvMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvMusic == null) {
        break missingId;
      }

      id = R.id.tv_sort_by;
      TextView tvSortBy = ViewBindings.findChildViewById(rootView, id);
      if (tvSortBy == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_folder;
      TextView tvTitleFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFolder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityAudioListBinding((RelativeLayout) rootView, adView, barAll, barFolder,
          etSearch, ivBack, ivSearch, llAll, llFolder, binding_llSuccess, progressBar, rvFolder,
          rvMusic, tvSortBy, tvTitle, tvTitleFolder);
    }
    // getResourceName turns the numeric id back into its package:type/name form so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
