/*
 * Binds the bottom variant of the contactless payment fragment layout. inflate builds the tree,
 * then bind resolves the cancel box, the tap zone container, the tap zone text and the transaction
 * panel in that order. Three of these are sections with their own bindings, and each nested bind
 * runs right after its root is found, so it can throw for its own inner views. Either every view
 * resolves and a new object is returned, or the first missing id ends construction with an
 * exception.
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

public final class ContactlessPaymentBottomBinding implements ViewBinding {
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

  private ContactlessPaymentBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull CancelBoxBinding cancelBox,
      @NonNull TapZoneContainerBinding tapZoneContainer, @NonNull TextView tapZoneText,
      @NonNull TransactionIncludeBinding transactionInclude) {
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
  public static ContactlessPaymentBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false, so the inflater can build layout parameters from it
    // while the flag below decides attachment. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.contactless_payment_fragment_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static ContactlessPaymentBottomBinding bind(@NonNull View rootView) {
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
      TapZoneContainerBinding binding_tapZoneContainer = TapZoneContainerBinding.bind(tapZoneContainer);

      id = R.id.tapZoneText;
      // The lookup covers all descendants of the root, not only direct children. If two views
      // share an id, the first one reached in the search is returned.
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

      return new ContactlessPaymentBottomBinding((ConstraintLayout) rootView, binding_cancelBox,
          binding_tapZoneContainer, tapZoneText, binding_transactionInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
