/*
 * Binds the transaction panel, a ConstraintLayout holding the amount and total texts, the card
 * brand images and the bottom cancel row. It has no inflate: each payment screen binding calls
 * bind on the view it found by id transactionInclude. bind looks up six descendants in order
 * before building the object. The root doubles as transactionInformationView, so that field refers
 * to the whole panel rather than to a child.
 */
package com.zaldanix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stripe.cots.R;

public final class TransactionIncludeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView amexImageView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  private LinearLayout bottomCancel;

  @NonNull
  private ImageView mastercardImageView;

  @NonNull
  public final TextView totalTextView;

  @NonNull
  public final ConstraintLayout transactionInformationView;

  @NonNull
  private ImageView visaImageView;

  private TransactionIncludeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView amexImageView, @NonNull TextView amountTextView,
      @NonNull LinearLayout bottomCancel, @NonNull ImageView mastercardImageView,
      @NonNull TextView totalTextView, @NonNull ConstraintLayout transactionInformationView,
      @NonNull ImageView visaImageView) {
    this.rootView = rootView;
    this.amexImageView = amexImageView;
    this.amountTextView = amountTextView;
    this.bottomCancel = bottomCancel;
    this.mastercardImageView = mastercardImageView;
    this.totalTextView = totalTextView;
    this.transactionInformationView = transactionInformationView;
    this.visaImageView = visaImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires all six ids under the given root. The exception names the first absent one, in the
   * order amex image, amount, bottom cancel, mastercard image, total, visa image.
   */
  @NonNull
  public static TransactionIncludeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.amexImageView;
      ImageView amexImageView = ViewBindings.findChildViewById(rootView, id);
      if (amexImageView == null) {
        break missingId;
      }

      id = R.id.amountTextView;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.bottomCancel;
      LinearLayout bottomCancel = ViewBindings.findChildViewById(rootView, id);
      if (bottomCancel == null) {
        break missingId;
      }

      id = R.id.mastercardImageView;
      ImageView mastercardImageView = ViewBindings.findChildViewById(rootView, id);
      if (mastercardImageView == null) {
        break missingId;
      }

      id = R.id.totalTextView;
      TextView totalTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTextView == null) {
        break missingId;
      }

      // The root is cast rather than searched, because findChildViewById looks only below the view
      // it is given. A non-ConstraintLayout root raises ClassCastException here, before
      // visaImageView is looked up.
      ConstraintLayout transactionInformationView = (ConstraintLayout) rootView;

      id = R.id.visaImageView;
      ImageView visaImageView = ViewBindings.findChildViewById(rootView, id);
      if (visaImageView == null) {
        break missingId;
      }

      return new TransactionIncludeBinding((ConstraintLayout) rootView, amexImageView, amountTextView,
          bottomCancel, mastercardImageView, totalTextView, transactionInformationView, visaImageView);
    }
    // If only visaImageView is absent, the five earlier lookups and the root cast have all
    // succeeded, and id holds R.id.visaImageView when control reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
