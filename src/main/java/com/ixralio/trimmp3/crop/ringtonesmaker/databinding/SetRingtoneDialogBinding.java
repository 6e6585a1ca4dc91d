/*
 * Gives typed access to a dialog layout with a FrameLayout root, seven LinearLayouts and a
 * ProgressBar. bind looks up the eight children in a fixed order and throws on the first missing
 * one, naming it. inflate builds the layout and passes its root to bind. Once built, the fields
 * never change.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixralio.trimmp3.crop.ringtonesmaker.R;

/**
 * Each instance is tied to one inflated tree; the public fields are the views, and the root is
 * reached through getRoot.
 */
public final class SetRingtoneDialogBinding implements ViewBinding {
  /**
   * The view bind received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout download;

  @NonNull
  public final LinearLayout llCut;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llSetAlarm;

  @NonNull
  public final LinearLayout llSetContact;

  @NonNull
  public final LinearLayout llSetNotifcation;

  @NonNull
  public final LinearLayout llSetRingtone;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private; only bind calls it, after every lookup has returned a view.
   */
  private SetRingtoneDialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout download,
      @NonNull LinearLayout llCut, @NonNull LinearLayout llMain, @NonNull LinearLayout llSetAlarm,
      @NonNull LinearLayout llSetContact, @NonNull LinearLayout llSetNotifcation,
      @NonNull LinearLayout llSetRingtone, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.download = download;
    this.llCut = llCut;
    this.llMain = llMain;
    this.llSetAlarm = llSetAlarm;
    this.llSetContact = llSetContact;
    this.llSetNotifcation = llSetNotifcation;
    this.llSetRingtone = llSetRingtone;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetRingtoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetRingtoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done by addView, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.set_ringtone_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetRingtoneDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.download;
      // Returns null both when no descendant has the id and when the root is not a ViewGroup.
      LinearLayout download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.ll_cut;
      LinearLayout llCut = ViewBindings.findChildViewById(rootView, id);
      if (llCut == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ll_set_alarm;
      LinearLayout llSetAlarm = ViewBindings.findChildViewById(rootView, id);
      if (llSetAlarm == null) {
        break missingId;
      }

      id = R.id.ll_set_contact;
      LinearLayout llSetContact = ViewBindings.findChildViewById(rootView, id);
      if (llSetContact == null) {
        break missingId;
      }

      id = R.id.ll_set_notifcation;
      LinearLayout llSetNotifcation = ViewBindings.findChildViewById(rootView, id);
      if (llSetNotifcation == null) {
        break missingId;
      }

      id = R.id.ll_set_ringtone;
      LinearLayout llSetRingtone = ViewBindings.findChildViewById(rootView, id);
      if (llSetRingtone == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only if all eight views were found; the cast throws ClassCastException for a root
      // that is not a FrameLayout.
      return new SetRingtoneDialogBinding((FrameLayout) rootView, download, llCut, llMain,
          llSetAlarm, llSetContact, llSetNotifcation, llSetRingtone, progressBar);
    }
    // The numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
