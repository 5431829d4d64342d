/*
 * Wraps the cancel box section, whose root must be a ConstraintLayout holding a button with id
 * cancelButton. There is no inflate; the screen bindings call bind on a view they have already
 * found by id cancelBox.
 */
package com.zaldanix.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stripe.cots.R;

public final class CancelBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  private ConstraintLayout rootLayout;

  @NonNull
  public final Button cancelButton;

  private CancelBoxBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout,
      @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelBoxBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException for a non-ConstraintLayout root before any child is
    // searched.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    int id = R.id.cancelButton;
    Button cancelButton = ViewBindings.findChildViewById(rootView, id);
    if (cancelButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CancelBoxBinding((ConstraintLayout) rootView, rootLayout, cancelButton);
  }
}
