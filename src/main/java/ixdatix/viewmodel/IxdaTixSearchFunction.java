/*
 * Maps each search query to a new LiveData for switchMap in IxdaTixPreviewViewModel. It posts
 * null, marks statusLiveData RUNNING and fetches the wine clubs for the query, leaving
 * IxdaTixPreviewSearchCallback to post the matching club.
 */
package ixdatix.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.checkout2.IxdaTixHelper;
import app.functions.ValueMapper;
import app.http.AccountSession;
import app.state.LoadState;
import com.soltator.jsonModels.IxdaTix;

public final class IxdaTixSearchFunction
        implements ValueMapper {
    public final IxdaTixPreviewViewModel viewModel;

    public IxdaTixSearchFunction(IxdaTixPreviewViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object value) {
        IxdaTixPreviewViewModel viewModel = this.viewModel;
        String input = (String) value;

        MutableLiveData<IxdaTix> result = new MutableLiveData<>();


        // Clearing first means observers see no club until the new response arrives.
        result.postValue(null);

        viewModel.statusLiveData.postValue(LoadState.RUNNING);


        AccountSession
                .getInstance().getRestInterface()
                .getWineClubs(input, IxdaTixHelper.acquisitionSource)
                .enqueue(new IxdaTixPreviewSearchCallback(viewModel, result));


        return result;
    }
}
