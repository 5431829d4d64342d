/*
 * Binds the tap zone section, a ConstraintLayout holding the ripple, pulse, reading and tap
 * circles and outlines, spinner, success and error views. It has no inflate: the top and bottom
 * payment bindings call bind on the view they found by id tapZoneContainer. bind makes thirteen
 * lookups in order, then builds the object. The section root is stored twice, as rootView and as
 * tapZoneContainer, because it is the view carrying that id.
 */
package com.zaldanix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stripe.cots.R;

public final class TapZoneContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout errorBox;

  @NonNull
  public final ConstraintLayout mainRipple;

  @NonNull
  public final View readingCircle;

  @NonNull
  public final View readingOutline;

  @NonNull
  public final ConstraintLayout spinnerBox;

  @NonNull
  public final ConstraintLayout successBox;

  @NonNull
  public final TextView successCost;

  @NonNull
  private TextView successInfo;

  @NonNull
  public final LinearLayout successTextContainer;

  @NonNull
  public final View tapPulse;

  @NonNull
  public final ConstraintLayout tapZoneBox;

  @NonNull
  public final View tapZoneCircle;

  /**
   * Holds the same object as rootView, taken from the root rather than found by a lookup.
   */
  @NonNull
  private ConstraintLayout tapZoneContainer;

  @NonNull
  public final View tapZoneOutline;

  private TapZoneContainerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout errorBox,
      @NonNull ConstraintLayout mainRipple, @NonNull View readingCircle,
      @NonNull View readingOutline, @NonNull ConstraintLayout spinnerBox,
      @NonNull ConstraintLayout successBox, @NonNull TextView successCost,
      @NonNull TextView successInfo, @NonNull LinearLayout successTextContainer,
      @NonNull View tapPulse, @NonNull ConstraintLayout tapZoneBox, @NonNull View tapZoneCircle,
      @NonNull ConstraintLayout tapZoneContainer, @NonNull View tapZoneOutline) {
    this.rootView = rootView;
    this.errorBox = errorBox;
    this.mainRipple = mainRipple;
    this.readingCircle = readingCircle;
    this.readingOutline = readingOutline;
    this.spinnerBox = spinnerBox;
    this.successBox = successBox;
    this.successCost = successCost;
    this.successInfo = successInfo;
    this.successTextContainer = successTextContainer;
    this.tapPulse = tapPulse;
    this.tapZoneBox = tapZoneBox;
    this.tapZoneCircle = tapZoneCircle;
    this.tapZoneContainer = tapZoneContainer;
    this.tapZoneOutline = tapZoneOutline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes an already located section root, which must be a ConstraintLayout and must contain all
   * thirteen ids searched below, or this method throws.
   */
  @NonNull
  public static TapZoneContainerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The order of these checks fixes which id the error reports when several are missing. For
      // example, with readingCircle and spinnerBox both absent, the message names readingCircle.
      id = R.id.errorBox;
      ConstraintLayout errorBox = ViewBindings.findChildViewById(rootView, id);
      if (errorBox == null) {
        break missingId;
      }

      id = R.id.mainRipple;
      ConstraintLayout mainRipple = ViewBindings.findChildViewById(rootView, id);
      if (mainRipple == null) {
        break missingId;
      }

      id = R.id.readingCircle;
      View readingCircle = ViewBindings.findChildViewById(rootView, id);
      if (readingCircle == null) {
        break missingId;
      }

      id = R.id.readingOutline;
      View readingOutline = ViewBindings.findChildViewById(rootView, id);
      if (readingOutline == null) {
        break missingId;
      }

      id = R.id.spinnerBox;
      ConstraintLayout spinnerBox = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBox == null) {
        break missingId;
      }

      id = R.id.successBox;
      ConstraintLayout successBox = ViewBindings.findChildViewById(rootView, id);
      if (successBox == null) {
        break missingId;
      }

      id = R.id.successCost;
      TextView successCost = ViewBindings.findChildViewById(rootView, id);
      if (successCost == null) {
        break missingId;
      }

      id = R.id.successInfo;
      TextView successInfo = ViewBindings.findChildViewById(rootView, id);
      if (successInfo == null) {
        break missingId;
      }

      id = R.id.successTextContainer;
      LinearLayout successTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (successTextContainer == null) {
        break missingId;
      }

      id = R.id.tapPulse;
      View tapPulse = ViewBindings.findChildViewById(rootView, id);
      if (tapPulse == null) {
        break missingId;
      }

      id = R.id.tapZoneBox;
      ConstraintLayout tapZoneBox = ViewBindings.findChildViewById(rootView, id);
      if (tapZoneBox == null) {
        break missingId;
      }

      id = R.id.tapZoneCircle;
      View tapZoneCircle = ViewBindings.findChildViewById(rootView, id);
      if (tapZoneCircle == null) {
        break missingId;
      }

      // There is no lookup for tapZoneContainer, because findChildViewById skips the view it is
      // given and searches only its descendants, so it would not find the root carrying this id.
      // The root is cast instead, and id is not reassigned, so this step is never named in an
      // error.
      ConstraintLayout tapZoneContainer = (ConstraintLayout) rootView;

      id = R.id.tapZoneOutline;
      View tapZoneOutline = ViewBindings.findChildViewById(rootView, id);
      if (tapZoneOutline == null) {
        break missingId;
      }

      // Arguments are positional, with seven ConstraintLayouts, five plain Views and two TextViews
      // among them. Reordering them still compiles but assigns views to the wrong fields.
      return new TapZoneContainerBinding((ConstraintLayout) rootView, errorBox, mainRipple, readingCircle,
          readingOutline, spinnerBox, successBox, successCost, successInfo, successTextContainer,
          tapPulse, tapZoneBox, tapZoneCircle, tapZoneContainer, tapZoneOutline);
    }
    // Only lookup steps assign id, so the message always names one of the thirteen searched ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
