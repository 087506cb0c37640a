/*
 * Tells the user that a reorder failed and offers one button that opens the details of the order
 * whose id comes from the "purchase_id" argument.
 */
package com.soltator.elbevik.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.elbevik.R;

import app.market.section.OrderHistoryUtils;

public class OrderHistoryReorderFailedDialogFragment extends DialogFragment {
  public static final int DEFAULT_VALUE = 0;

  @Override public final Dialog onCreateDialog(Bundle savedInstanceState) {
    // Read once when the dialog is built; the button lambda captures this value.
    final String purchaseId = getArguments().getString("purchase_id");

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.order_history_reorder_failed_title);
    builder.setMessage(R.string.order_history_reorder_failed_message_overview);
    builder.setPositiveButton(R.string.order_history_open_details, (dialog, which) -> {
      // Passes this fragment, not its activity, to OrderHistoryUtils along with the captured id.
      OrderHistoryUtils.openOrderDetails(OrderHistoryReorderFailedDialogFragment.this, purchaseId);
    });
    builder.setCancelable(true);

    return builder.create();
  }
}
