package app.elbevik.ui;

import com.soltator.elbevik.fragments.IxdaTixMaximumPricePickerBottomSheetDialogFragment;

import network.ApiCallback;
import network.ApiResponse;
import network.Call;

import uv.h0_2;

/**
 * Closes the picker once the request ends, whether it succeeded, failed or returned an error
 * status. The body is ignored.
 */
public final class MaxPricePickerCallback implements ApiCallback<h0_2> {

    public final IxdaTixMaximumPricePickerBottomSheetDialogFragment fragment;

    public MaxPricePickerCallback(IxdaTixMaximumPricePickerBottomSheetDialogFragment ixdaTixMaximumPricePickerBottomSheetDialogFragment) {
        this.fragment = ixdaTixMaximumPricePickerBottomSheetDialogFragment;
    }

    @Override
    public final void onResponse(Call<h0_2> call, ApiResponse<h0_2> apiResponse) {
        // Dismissing this way avoids an exception if the response arrives after the fragment's
        // state was saved.
        fragment.dismissAllowingStateLoss();
    }

    @Override
    public final void onFailure(Call<h0_2> call, Throwable th) {
        fragment.dismissAllowingStateLoss();
    }
}
