/*
 * Shows a confirmation dialog whose title includes the purchase id from the "purchase_id"
 * argument, and passes that id to CancelOrderListener when the positive button is tapped. The
 * listener is taken from the host in onAttach, so it is in place before the dialog can be shown.
 */
package com.soltator.elbevik.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.elbevik.R;

public class OrderHistoryCancelOrderDialogFragment extends DialogFragment {
  public static final int DEFAULT_VALUE = 0;

  public CancelOrderListener listener;

  public interface CancelOrderListener {
    void onCancelOrder(String purchaseId);
  }

  @Override public final void onAttach(Context context) {
    super.onAttach(context);

    // Only a host Context that implements the interface is kept; otherwise listener stays null and
    // the positive button just closes the dialog.
    if (context instanceof CancelOrderListener) {
      listener = (CancelOrderListener) context;
    }
  }

  @Override public final Dialog onCreateDialog(Bundle savedInstanceState) {
    final String purchaseId = getArguments().getString("purchase_id");

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(getString(R.string.order_cancel_id, purchaseId));
    builder.setPositiveButton(R.string.order_cancel, (dialog, which) -> {
      if (listener != null) {
        listener.onCancelOrder(purchaseId);
      }
    });
    // A back press or an outside tap dismisses the dialog without calling the listener.
    builder.setCancelable(true);

    return builder.create();
  }
}
