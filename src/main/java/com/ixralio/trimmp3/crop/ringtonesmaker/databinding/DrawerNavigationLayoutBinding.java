/*
 * Binds the navigation drawer layout, whose root is a NavigationView, to its header image, scroll
 * container and five menu rows for category, favorite, privacy policy, ringtones and trending.
 * inflate builds the drawer tree and passes it to bind. bind looks up each child in order and
 * builds the binding only once all of them exist. The root is exposed both through getRoot and as
 * navView, the same object under two names.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.ixralio.trimmp3.crop.ringtonesmaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DrawerNavigationLayoutBinding implements ViewBinding {
  @NonNull
  private final NavigationView rootView;

  @NonNull
  public final LinearLayout categoryDrawer;

  @NonNull
  public final LinearLayout favoriteDrawer;

  @NonNull
  public final CircleImageView image;

  /**
   * Refers to the same view as rootView; bind assigns it from the root rather than through an id
   * lookup.
   */
  @NonNull
  public final NavigationView navView;

  @NonNull
  public final NestedScrollView nestedDrawerContent;

  @NonNull
  public final LinearLayout privacyPolicyDrawer;

  @NonNull
  public final LinearLayout ringtonesDrawer;

  @NonNull
  public final LinearLayout trendingDrawer;

  private DrawerNavigationLayoutBinding(@NonNull NavigationView rootView,
      @NonNull LinearLayout categoryDrawer, @NonNull LinearLayout favoriteDrawer,
      @NonNull CircleImageView image, @NonNull NavigationView navView,
      @NonNull NestedScrollView nestedDrawerContent, @NonNull LinearLayout privacyPolicyDrawer,
      @NonNull LinearLayout ringtonesDrawer, @NonNull LinearLayout trendingDrawer) {
    this.rootView = rootView;
    this.categoryDrawer = categoryDrawer;
    this.favoriteDrawer = favoriteDrawer;
    this.image = image;
    this.navView = navView;
    this.nestedDrawerContent = nestedDrawerContent;
    this.privacyPolicyDrawer = privacyPolicyDrawer;
    this.ringtonesDrawer = ringtonesDrawer;
    this.trendingDrawer = trendingDrawer;
  }

  @Override
  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerNavigationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the drawer root is not attached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerNavigationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so the caller decides it; attachToParent true with a null
    // parent throws in addView.
    View root = inflater.inflate(R.layout.drawer_navigation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerNavigationLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_drawer;
      LinearLayout categoryDrawer = ViewBindings.findChildViewById(rootView, id);
      if (categoryDrawer == null) {
        break missingId;
      }

      id = R.id.favorite_drawer;
      LinearLayout favoriteDrawer = ViewBindings.findChildViewById(rootView, id);
      if (favoriteDrawer == null) {
        break missingId;
      }

      id = R.id.image;
      // The found view is assigned to a CircleImageView variable, so the view with this id must be
      // that type, or the assignment fails with ClassCastException.
      CircleImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root itself is the navigation view, so it needs no id lookup or null check; this cast
      // fails with ClassCastException if the root is another type, before the remaining lookups
      // run.
      NavigationView navView = (NavigationView) rootView;

      id = R.id.nested_drawer_content;
      NestedScrollView nestedDrawerContent = ViewBindings.findChildViewById(rootView, id);
      if (nestedDrawerContent == null) {
        break missingId;
      }

      id = R.id.privacy_policy_drawer;
      LinearLayout privacyPolicyDrawer = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyDrawer == null) {
        break missingId;
      }

      id = R.id.ringtones_drawer;
      LinearLayout ringtonesDrawer = ViewBindings.findChildViewById(rootView, id);
      if (ringtonesDrawer == null) {
        break missingId;
      }

      // Last lookup; if trending_drawer is the only missing child, every earlier lookup passed and
      // the message names this id.
      id = R.id.trending_drawer;
      LinearLayout trendingDrawer = ViewBindings.findChildViewById(rootView, id);
      if (trendingDrawer == null) {
        break missingId;
      }

      return new DrawerNavigationLayoutBinding((NavigationView) rootView, categoryDrawer,
          favoriteDrawer, image, navView, nestedDrawerContent, privacyPolicyDrawer, ringtonesDrawer,
          trendingDrawer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
