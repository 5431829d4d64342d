/*
 * Binds the default variant of the contactless payment fragment layout. Here the tap zone pieces
 * are looked up directly on this root, whereas the top and bottom variants reach them through a
 * TapZoneContainerBinding. inflate creates the tree, and bind resolves thirteen children in a
 * fixed order, wrapping only the cancel box and the transaction panel in nested bindings. All
 * thirteen are required: the first absent id aborts with an exception, and later ids are never
 * checked.
 */
package com.zaldanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stripe.cots.R;

public final class ContactlessPaymentDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CancelBoxBinding cancelBox;

  @NonNull
  public final ConstraintLayout errorBox;

  /**
   * Holds the view found by id ignoredForDefault. It is typed only as a plain View, but bind still
   * requires it to be present.
   */
  @NonNull
  public final View ignoredView;

  @NonNull
  public final ConstraintLayout mainRipple;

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

  /**
   * Here this is the raw ConstraintLayout found by id, with no nested binding run over it. Each
   * other tap zone view is looked up separately.
   */
  @NonNull
  public final ConstraintLayout tapZoneContainer;

  @NonNull
  public final TextView tapZoneText;

  @NonNull
  public final TransactionIncludeBinding transactionInclude;

  private ContactlessPaymentDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull CancelBoxBinding cancelBox, @NonNull ConstraintLayout errorBox, @NonNull View ignoredView,
      @NonNull ConstraintLayout mainRipple, @NonNull ConstraintLayout successBox,
      @NonNull TextView successCost, @NonNull TextView successInfo,
      @NonNull LinearLayout successTextContainer, @NonNull View tapPulse,
      @NonNull ConstraintLayout tapZoneBox, @NonNull ConstraintLayout tapZoneContainer,
      @NonNull TextView tapZoneText, @NonNull TransactionIncludeBinding transactionInclude) {
    this.rootView = rootView;
    this.cancelBox = cancelBox;
    this.errorBox = errorBox;
    this.ignoredView = ignoredView;
    this.mainRipple = mainRipple;
    this.successBox = successBox;
    this.successCost = successCost;
    this.successInfo = successInfo;
    this.successTextContainer = successTextContainer;
    this.tapPulse = tapPulse;
    this.tapZoneBox = tapZoneBox;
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
  public static ContactlessPaymentDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attachment happens in the flag check, so the
    // root is added at most once, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.contactless_payment_fragment_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static ContactlessPaymentDefaultBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookup order decides which id the error names when several are missing. For example,
    // with both errorBox and tapPulse absent, the break fires at errorBox and tapPulse is never
    // searched.
    missingId: {
      id = R.id.cancelBox;
      View cancelBox = ViewBindings.findChildViewById(rootView, id);
      if (cancelBox == null) {
        break missingId;
      }
      CancelBoxBinding binding_cancelBox = CancelBoxBinding.bind(cancelBox);

      id = R.id.errorBox;
      // findChildViewById is generic, so the declared local type acts as an unchecked cast. An
      // errorBox of another view class fails here with ClassCastException rather than the
      // missing-view message.
      ConstraintLayout errorBox = ViewBindings.findChildViewById(rootView, id);
      if (errorBox == null) {
        break missingId;
      }

      // This id differs from the name of the field it fills, ignoredView, so renaming either side
      // must keep them paired in the constructor call below.
      id = R.id.ignoredForDefault;
      View ignoredView = ViewBindings.findChildViewById(rootView, id);
      if (ignoredView == null) {
        break missingId;
      }

      id = R.id.mainRipple;
      ConstraintLayout mainRipple = ViewBindings.findChildViewById(rootView, id);
      if (mainRipple == null) {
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

      id = R.id.tapZoneContainer;
      ConstraintLayout tapZoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (tapZoneContainer == null) {
        break missingId;
      }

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

      // Arguments are positional and several share a type: six ConstraintLayouts, three TextViews
      // and two plain Views. Swapping two of them here or in the constructor still compiles but
      // wires the wrong views to the fields.
      return new ContactlessPaymentDefaultBinding((ConstraintLayout) rootView, binding_cancelBox,
          errorBox, ignoredView, mainRipple, successBox, successCost, successInfo,
          successTextContainer, tapPulse, tapZoneBox, tapZoneContainer, tapZoneText,
          binding_transactionInclude);
    }
    // getResourceName returns the full package:type/entry form, so a missing successBox yields a
    // message ending in ":id/successBox".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
