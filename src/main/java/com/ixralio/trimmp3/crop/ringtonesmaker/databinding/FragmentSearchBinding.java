/*
 * Gives typed access to the views of the search layout. bind finds six children by id; the
 * included shimmer placeholder is found as a plain View and wrapped in its own
 * ShimmerLayoutBinding. inflate builds the tree first and then calls bind, and the result is fixed
 * once built.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixralio.trimmp3.crop.ringtonesmaker.R;

/**
 * Holds the views of R.layout.fragment_search. The root must be a LinearLayout.
 */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvRingtones;

  /**
   * A nested binding rather than a view; its getRoot is the included shimmer root.
   */
  @NonNull
  public final ShimmerLayoutBinding shimmerLayoutRingonte;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private, so only bind can build one, after all lookups have passed.
   */
  private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivBack, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvRingtones, @NonNull ShimmerLayoutBinding shimmerLayoutRingonte,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.progressBar = progressBar;
    this.rvRingtones = rvRingtones;
    this.shimmerLayoutRingonte = shimmerLayoutRingonte;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips to the throw below with id set to the lookup that failed.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.rv_ringtones;
      RecyclerView rvRingtones = ViewBindings.findChildViewById(rootView, id);
      if (rvRingtones == null) {
        break missingId;
      }
      id = R.id.shimmer_layout_ringonte;
      // Looked up as a plain View because its type is checked by ShimmerLayoutBinding.bind, which
      // casts it to ShimmerFrameLayout.
      View shimmerLayoutRingonte = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayoutRingonte == null) {
        break missingId;
      }
      // Runs before tv_empty is looked up, so a wrong root type in the included layout throws
      // ClassCastException even when tv_empty is missing too.
      ShimmerLayoutBinding binding_shimmerLayoutRingonte = ShimmerLayoutBinding.bind(shimmerLayoutRingonte);
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }
      // The root cast throws ClassCastException if bind was given a view that is not a
      // LinearLayout.
      return new FragmentSearchBinding((LinearLayout) rootView, etSearch, ivBack, progressBar,
          rvRingtones, binding_shimmerLayoutRingonte, tvEmpty);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
