package com.soltator.elbevik.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.e_2;
import androidx.fragment.app.DialogFragment;

import com.soltator.elbevik.R;

/**
 * Confirmation dialog for cancelling one order. The choice is reported through
 * CancelOrderListener, and only when the host context implements it.
 */
public class OrderHistoryCancelOrderDialogFragment extends DialogFragment {
  public static final int DEFAULT_VALUE = 0;

  public CancelOrderListener listener;

  public interface CancelOrderListener {
    void onCancelOrder(String purchaseId);
  }

  @Override public final void onAttach(Context context) {
    super.onAttach(context);

    // If the host does not implement CancelOrderListener, listener stays null and the cancel
    // button only closes the dialog.
    if (context instanceof CancelOrderListener) {
      listener = (CancelOrderListener) context;
    }
  }

  @Override public final Dialog onCreateDialog(Bundle savedInstanceState) {
    // The "purchase_id" argument is shown in the title and passed unchanged to onCancelOrder.
    final String purchaseId = getArguments().getString("purchase_id");

    e_2.a_2 builder = new e_2.a_2(getActivity());
    builder.a.e = getString(R.string.order_cancel_id, purchaseId);
    builder.h(R.string.order_cancel, (dialog, which) -> {
      if (listener != null) {
        listener.onCancelOrder(purchaseId);
      }
    });
    builder.a.n = true;

    return builder.a();
  }
}
