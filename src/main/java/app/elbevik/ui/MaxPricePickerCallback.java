/*
 * Retrofit callback that closes the maximum-price bottom sheet once its request ends, whether it
 * succeeds, returns an error status or fails; the response body is never read.
 */
package app.elbevik.ui;

import com.soltator.elbevik.fragments.IxdaTixMaximumPricePickerBottomSheetDialogFragment;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import okhttp3.ResponseBody;

public final class MaxPricePickerCallback implements Callback<ResponseBody> {

    public final IxdaTixMaximumPricePickerBottomSheetDialogFragment fragment;

    public MaxPricePickerCallback(IxdaTixMaximumPricePickerBottomSheetDialogFragment ixdaTixMaximumPricePickerBottomSheetDialogFragment) {
        this.fragment = ixdaTixMaximumPricePickerBottomSheetDialogFragment;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> apiResponse) {
        // dismissAllowingStateLoss still dismisses if the host state was already saved when the
        // response arrives.
        fragment.dismissAllowingStateLoss();
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable th) {
        fragment.dismissAllowingStateLoss();
    }
}
