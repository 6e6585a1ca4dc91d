/*
 * Binds fragment_category's views into typed fields. bind looks up its seven required views in a
 * fixed order and, at the first missing id, throws with that id's resource name. Both inflate
 * methods go through bind. The shimmer_layout include is wrapped in its own
 * ShimmerLayoutCategoryBinding, and the root is cast to CoordinatorLayout.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixralio.trimmp3.crop.ringtonesmaker.R;

/**
 * Holds the views of R.layout.fragment_category. The root must be a CoordinatorLayout.
 */
public final class FragmentCategoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ShimmerLayoutCategoryBinding shimmerLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind with all seven views found.
   */
  private FragmentCategoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView backArrow,
      @NonNull LinearLayout llMain, @NonNull RecyclerView rvCategory, @NonNull ImageView searchIcon,
      @NonNull ShimmerLayoutCategoryBinding shimmerLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backArrow = backArrow;
    this.llMain = llMain;
    this.rvCategory = rvCategory;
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
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root the parent's layout params.
    // attachToParent then decides whether the root is added by hand.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so a break out of the block reports exactly the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      id = R.id.back_arrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }
      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }
      id = R.id.rv_category;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }
      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }
      id = R.id.shimmer_layout;
      // The include is looked up as a plain View and then wrapped by its own binding, which does
      // its own lookups inside it.
      View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      ShimmerLayoutCategoryBinding binding_shimmerLayout = ShimmerLayoutCategoryBinding.bind(shimmerLayout);
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The root is cast, not looked up, so a layout whose root is not a CoordinatorLayout throws
      // a ClassCastException here.
      return new FragmentCategoryBinding((CoordinatorLayout) rootView, appBarLayout, backArrow,
          llMain, rvCategory, searchIcon, binding_shimmerLayout, toolbar);
    }
    // The numeric id becomes its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
