/*
 * Finishes a vintage load started from SearchAllSoltatorFragment2. On a successful response the
 * body is stored through VintageHelper, then the progress bar container is hidden and the item
 * binder is marked loaded. A failure hides the same container and marks the item not loaded. Both
 * callbacks do nothing once the fragment's activity is null or finishing.
 */
package app.profile;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.AnimationUtils;

import app.misc.VintageHelper;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;
import app.search.SearchResultItem;

public final class VintageLoadCallback implements Callback<VintageBackend> {

    public final SearchResultItem.ItemBinder callback;

    public VintageLoadCallback(SearchAllSoltatorFragment2 fragment, SearchResultItem.ItemBinder callback) 
	{
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override // Callback
    public final void onFailure(Call<VintageBackend> call, Throwable th) 
	{
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) 
		{
            return;
        }
        AnimationUtils.hideView(this.fragment.callbacks.getProgressBarContainer());
        this.callback.setLoaded(false);
    }

    @Override // Callback
    public final void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) 
	{
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) 
		{
            return;
        }
        if (response.isSuccessful()) {
            // Only a successful body is stored, yet an HTTP error response still reaches
            // setLoaded(true) below, while onFailure passes false.
            VintageHelper.storeVintage(response.body(), false);
        }
        AnimationUtils.hideView(this.fragment.callbacks.getProgressBarContainer());
        this.callback.setLoaded(true);
    }

    public final SearchAllSoltatorFragment2 fragment;
}
