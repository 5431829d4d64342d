/*
 * Gives typed access to the views of the simulated contactless payment screen. inflate builds the
 * layout's view tree without a parent and passes it to bind. bind finds the cancel box, the
 * simulate-tap button and the transaction panel in that order, and wraps the two sections in their
 * own bindings. A binding is returned only when every view is found; otherwise the first missing
 * id ends construction with an exception.
 */
package com.zaldanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stripe.cots.R;

public final class ActivitySimulatedContactlessPaymentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CancelBoxBinding cancelBox;

  @NonNull
  public final Button simulateTapButton;

  @NonNull
  private TransactionIncludeBinding transactionInclude;

  private ActivitySimulatedContactlessPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CancelBoxBinding cancelBox,
      @NonNull Button simulateTapButton,
      @NonNull TransactionIncludeBinding transactionInclude) {
    this.rootView = rootView;
    this.cancelBox = cancelBox;
    this.simulateTapButton = simulateTapButton;
    this.transactionInclude = transactionInclude;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimulatedContactlessPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent and false flag leave the root detached, so the caller must attach getRoot()
    // itself.
    View root = inflater.inflate(R.layout.activity_simulated_contactless_payment, null, false);
    return bind(root);
  }

  @NonNull
  private static ActivitySimulatedContactlessPaymentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Every failed lookup breaks out of this block, and falling out of it is the only way to reach
    // the throw below. For example, if the cancel box is present but simulate_tap_button is
    // absent, id still holds R.id.simulate_tap_button when the break fires, so the message names
    // that id.
    missingId: {
      id = R.id.cancelBox;
      View cancelBox = ViewBindings.findChildViewById(rootView, id);
      if (cancelBox == null) {
        break missingId;
      }
      // If the cancel box exists but lacks its own button, CancelBoxBinding.bind throws first, and
      // its message names cancelButton rather than cancelBox.
      CancelBoxBinding binding_cancelBox = CancelBoxBinding.bind(cancelBox);

      id = R.id.simulate_tap_button;
      Button simulateTapButton = ViewBindings.findChildViewById(rootView, id);
      if (simulateTapButton == null) {
        break missingId;
      }

      id = R.id.transactionInclude;
      View transactionInclude = ViewBindings.findChildViewById(rootView, id);
      if (transactionInclude == null) {
        break missingId;
      }
      TransactionIncludeBinding binding_transactionInclude = TransactionIncludeBinding.bind(transactionInclude);

      // The cast assumes the layout root is a ConstraintLayout; any other root type raises
      // ClassCastException here instead of the missing-view error.
      return new ActivitySimulatedContactlessPaymentBinding((ConstraintLayout) rootView,
          binding_cancelBox, simulateTapButton, binding_transactionInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
