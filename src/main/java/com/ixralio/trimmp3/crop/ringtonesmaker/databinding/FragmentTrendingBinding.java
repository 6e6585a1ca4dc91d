/*
 * Gives typed access to the views of the trending screen: an app bar with a collapsing toolbar, a
 * scroll view and a ringtone list. inflate builds the tree unattached and calls bind. bind looks
 * up twelve children by id in a fixed order and wraps the included shimmer view in
 * ShimmerLayoutBinding. Only then does it build the instance; any missing id ends the process with
 * an exception naming it.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixralio.trimmp3.crop.ringtonesmaker.R;

/**
 * Holds the views of R.layout.fragment_trending. The root must be a CoordinatorLayout.
 */
public final class FragmentTrendingBinding implements ViewBinding {
  /**
   * The view given to bind, cast to CoordinatorLayout; getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RecyclerView rvRingtone;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Binding of the included shimmer layout, not a view; shimmerLayout.getRoot() gives the
   * ShimmerFrameLayout.
   */
  @NonNull
  public final ShimmerLayoutBinding shimmerLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private FragmentTrendingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView backArrow,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView ivImage,
      @NonNull LinearLayout llMain, @NonNull NestedScrollView nestedScroll,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlMain,
      @NonNull RecyclerView rvRingtone, @NonNull ImageView searchIcon,
      @NonNull ShimmerLayoutBinding shimmerLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backArrow = backArrow;
    this.collapsingToolbar = collapsingToolbar;
    this.ivImage = ivImage;
    this.llMain = llMain;
    this.nestedScroll = nestedScroll;
    this.progressBar = progressBar;
    this.rlMain = rlMain;
    this.rvRingtone = rvRingtone;
    this.searchIcon = searchIcon;
    this.shimmerLayout = shimmerLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the view is added by addView instead, which
    // requires a non-null parent when attaching.
    View root = inflater.inflate(R.layout.fragment_trending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrendingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the code after the labeled block knows which one failed.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById looks only below rootView and returns null if no descendant has this id.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      id = R.id.back_arrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }
      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }
      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }
      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.rl_main;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }
      id = R.id.rv_ringtone;
      RecyclerView rvRingtone = ViewBindings.findChildViewById(rootView, id);
      if (rvRingtone == null) {
        break missingId;
      }
      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }
      id = R.id.shimmer_layout;
      // Fetched as a plain View; ShimmerLayoutBinding.bind does the type check by casting to
      // ShimmerFrameLayout.
      View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      // Happens before the toolbar lookup, so a bad shimmer root throws ClassCastException before
      // a missing toolbar would be reported.
      ShimmerLayoutBinding binding_shimmerLayout = ShimmerLayoutBinding.bind(shimmerLayout);
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only after all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a CoordinatorLayout.
      return new FragmentTrendingBinding((CoordinatorLayout) rootView, appBarLayout, backArrow,
          collapsingToolbar, ivImage, llMain, nestedScroll, progressBar, rlMain, rvRingtone,
          searchIcon, binding_shimmerLayout, toolbar);
    }
    // Converts the failed id to its full resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
