/*
 * Binds the top variant of the contactless payment fragment layout, with the same four parts as
 * the bottom variant: cancel box, tap zone container, tap zone text and transaction panel. inflate
 * produces the tree and hands it to bind. bind finds each part by id in that order and runs the
 * nested binding for the three sections as soon as their roots are found. A complete tree yields a
 * new binding; the first missing id, here or inside a nested section, ends with an exception.
 */
package com.zaldanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stripe.cots.R;

public final class ContactlessPaymentTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CancelBoxBinding cancelBox;

  @NonNull
  public final TapZoneContainerBinding tapZoneContainer;

  @NonNull
  public final TextView tapZoneText;

  @NonNull
  public final TransactionIncludeBinding transactionInclude;

  private ContactlessPaymentTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull CancelBoxBinding cancelBox, @NonNull TapZoneContainerBinding tapZoneContainer,
      @NonNull TextView tapZoneText, @NonNull TransactionIncludeBinding transactionInclude) {
    this.rootView = rootView;
    this.cancelBox = cancelBox;
    this.tapZoneContainer = tapZoneContainer;
    this.tapZoneText = tapZoneText;
    this.transactionInclude = transactionInclude;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactlessPaymentTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent fails at addView. With false, the caller attaches
    // getRoot() itself.
    View root = inflater.inflate(R.layout.contactless_payment_fragment_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static ContactlessPaymentTopBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.cancelBox;
      View cancelBox = ViewBindings.findChildViewById(rootView, id);
      if (cancelBox == null) {
        break missingId;
      }
      CancelBoxBinding binding_cancelBox = CancelBoxBinding.bind(cancelBox);

      id = R.id.tapZoneContainer;
      View tapZoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (tapZoneContainer == null) {
        break missingId;
      }
      // If the container exists but lacks one of its inner views, TapZoneContainerBinding.bind
      // throws naming that inner id, such as tapZoneOutline. The message can therefore point one
      // level deeper than this method.
      TapZoneContainerBinding binding_tapZoneContainer = TapZoneContainerBinding.bind(tapZoneContainer);

      id = R.id.tapZoneText;
      TextView tapZoneText = ViewBindings.findChildViewById(rootView, id);
      if (tapZoneText == null) {
        break missingId;
      }

      id = R.id.transactionInclude;
      View transactionInclude = ViewBindings.findChildViewById(rootView, id);
      if (transactionInclude == null) {
        break missingId;
      }
      TransactionIncludeBinding binding_transactionInclude = TransactionIncludeBinding.bind(transactionInclude);

      return new ContactlessPaymentTopBinding((ConstraintLayout) rootView, binding_cancelBox,
          binding_tapZoneContainer, tapZoneText, binding_transactionInclude);
    }
    // The name comes in package:type/entry form, so a missing tapZoneText yields a message ending
    // in ":id/tapZoneText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
