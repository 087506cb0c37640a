package app.elbevik.ui;

import com.soltator.elbevik.fragments.IxdaTixMaximumPricePickerBottomSheetDialogFragment;

import network.ApiCallback;
import network.ApiResponse;
import network.Call;

import errors.ApiErrorBody;

/**
 * Closes the picker once the request ends, whether it succeeded, failed or returned an error
 * status. The body is ignored.
 */
public final class MaxPricePickerCallback implements ApiCallback<ApiErrorBody> {

    public final IxdaTixMaximumPricePickerBottomSheetDialogFragment fragment;

    public MaxPricePickerCallback(IxdaTixMaximumPricePickerBottomSheetDialogFragment ixdaTixMaximumPricePickerBottomSheetDialogFragment) {
        this.fragment = ixdaTixMaximumPricePickerBottomSheetDialogFragment;
    }

    @Override
    public final void onResponse(Call<ApiErrorBody> call, ApiResponse<ApiErrorBody> apiResponse) {
        // Dismissing this way avoids an exception if the response arrives after the fragment's
        // state was saved.
        fragment.dismissAllowingStateLoss();
    }

    @Override
    public final void onFailure(Call<ApiErrorBody> call, Throwable th) {
        fragment.dismissAllowingStateLoss();
    }
}
