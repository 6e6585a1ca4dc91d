/*
 * Binds the sort-by dialog's views: five radio buttons for name, date, duration, ascending and
 * descending, the two radio groups, and the cancel and OK texts. inflate builds the dialog
 * content, and bind resolves all nine children in order, throwing with the name of the first one
 * missing. The binding holds references only; callers read which buttons are checked through the
 * public fields.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixralio.trimmp3.crop.ringtonesmaker.R;

public final class DialogSortByBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbAsc;

  @NonNull
  public final RadioButton rbDate;

  @NonNull
  public final RadioButton rbDesc;

  @NonNull
  public final RadioButton rbDuration;

  @NonNull
  public final RadioButton rbName;

  @NonNull
  public final RadioGroup rgAsc;

  @NonNull
  public final RadioGroup rgSort;

  @NonNull
  public final TextView tvCacel;

  @NonNull
  public final TextView tvOk;

  /**
   * Private constructor taking the root and nine children in field order; only bind calls it, and
   * only after every lookup has succeeded.
   */
  private DialogSortByBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbAsc,
      @NonNull RadioButton rbDate, @NonNull RadioButton rbDesc, @NonNull RadioButton rbDuration,
      @NonNull RadioButton rbName, @NonNull RadioGroup rgAsc, @NonNull RadioGroup rgSort,
      @NonNull TextView tvCacel, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.rbAsc = rbAsc;
    this.rbDate = rbDate;
    this.rbDesc = rbDesc;
    this.rbDuration = rbDuration;
    this.rbName = rbName;
    this.rgAsc = rgAsc;
    this.rgSort = rgSort;
    this.tvCacel = tvCacel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSortByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSortByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root matching layout params, and
    // attachToParent controls adding afterwards; parent may be null only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.dialog_sort_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSortByBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order: buttons first, then groups, then texts. If rbDate and tvOk were
    // both missing, the error would name rbDate, because its break comes first.
    missingId: {
      id = R.id.rbAsc;
      RadioButton rbAsc = ViewBindings.findChildViewById(rootView, id);
      if (rbAsc == null) {
        break missingId;
      }

      id = R.id.rbDate;
      RadioButton rbDate = ViewBindings.findChildViewById(rootView, id);
      if (rbDate == null) {
        break missingId;
      }

      id = R.id.rbDesc;
      RadioButton rbDesc = ViewBindings.findChildViewById(rootView, id);
      if (rbDesc == null) {
        break missingId;
      }

      id = R.id.rbDuration;
      RadioButton rbDuration = ViewBindings.findChildViewById(rootView, id);
      if (rbDuration == null) {
        break missingId;
      }

      id = R.id.rbName;
      RadioButton rbName = ViewBindings.findChildViewById(rootView, id);
      if (rbName == null) {
        break missingId;
      }

      id = R.id.rgAsc;
      RadioGroup rgAsc = ViewBindings.findChildViewById(rootView, id);
      if (rgAsc == null) {
        break missingId;
      }

      id = R.id.rgSort;
      RadioGroup rgSort = ViewBindings.findChildViewById(rootView, id);
      if (rgSort == null) {
        break missingId;
      }

      // The lookup uses R.id.tvCacel exactly; a layout whose view carries any other id makes bind
      // throw here with this name.
      id = R.id.tvCacel;
      TextView tvCacel = ViewBindings.findChildViewById(rootView, id);
      if (tvCacel == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // All nine children were found; the LinearLayout cast is the last check that can fail.
      return new DialogSortByBinding((LinearLayout) rootView, rbAsc, rbDate, rbDesc, rbDuration,
          rbName, rgAsc, rgSort, tvCacel, tvOk);
    }
    // The message carries the full resource name rather than the bare int, so it identifies which
    // id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
