/*
 * Gives typed access to the views of the home layout. Either inflate builds the layout and hands
 * its root to bind, or bind is called on an existing root. bind looks up eleven child views by id,
 * stops at the first that is missing, and otherwise stores them with the root in final fields.
 * Nothing changes after construction, so one instance stays tied to one view tree.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixralio.trimmp3.crop.ringtonesmaker.R;

/**
 * Holds the views of R.layout.fragment_home. The root must be a RelativeLayout.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The view passed to bind, already cast; getRoot returns it, and every other field lies
   * somewhere below it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final LinearLayout llCutter;

  @NonNull
  public final LinearLayout llFavorite;

  @NonNull
  public final LinearLayout llFolder;

  @NonNull
  public final LinearLayout llTrending;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlType;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvRingtone;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llCategory,
      @NonNull LinearLayout llCutter, @NonNull LinearLayout llFavorite,
      @NonNull LinearLayout llFolder, @NonNull LinearLayout llTrending,
      @NonNull NestedScrollView nestedScroll, @NonNull ProgressBar pbProgress,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlType,
      @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvRingtone) {
    this.rootView = rootView;
    this.llCategory = llCategory;
    this.llCutter = llCutter;
    this.llFavorite = llFavorite;
    this.llFolder = llFolder;
    this.llTrending = llTrending;
    this.nestedScroll = nestedScroll;
    this.pbProgress = pbProgress;
    this.progressBar = progressBar;
    this.rlType = rlType;
    this.rvCategory = rvCategory;
    this.rvRingtone = rvRingtone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching; a given parent still supplies layout
    // params, and attaching is done by addView below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming a missing id, or ClassCastException if the root is not a
   * RelativeLayout; lookups go in the order shown, so the first absent id in that order is the one
   * reported.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // which the code after the block reports.
    missingId: {
      id = R.id.ll_category;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when none has the id.
      LinearLayout llCategory = ViewBindings.findChildViewById(rootView, id);
      if (llCategory == null) {
        break missingId;
      }
      id = R.id.ll_cutter;
      LinearLayout llCutter = ViewBindings.findChildViewById(rootView, id);
      if (llCutter == null) {
        break missingId;
      }
      id = R.id.ll_favorite;
      LinearLayout llFavorite = ViewBindings.findChildViewById(rootView, id);
      if (llFavorite == null) {
        break missingId;
      }
      id = R.id.ll_folder;
      LinearLayout llFolder = ViewBindings.findChildViewById(rootView, id);
      if (llFolder == null) {
        break missingId;
      }
      id = R.id.ll_trending;
      LinearLayout llTrending = ViewBindings.findChildViewById(rootView, id);
      if (llTrending == null) {
        break missingId;
      }
      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }
      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.rl_type;
      RelativeLayout rlType = ViewBindings.findChildViewById(rootView, id);
      if (rlType == null) {
        break missingId;
      }
      id = R.id.rv_category;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }
      id = R.id.rv_ringtone;
      RecyclerView rvRingtone = ViewBindings.findChildViewById(rootView, id);
      if (rvRingtone == null) {
        break missingId;
      }
      // Reached only when all eleven lookups succeeded; the cast is the last check.
      return new FragmentHomeBinding((RelativeLayout) rootView, llCategory, llCutter, llFavorite,
          llFolder, llTrending, nestedScroll, pbProgress, progressBar, rlType, rvCategory,
          rvRingtone);
    }
    // getResourceName gives the full resource name of the missing id, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
