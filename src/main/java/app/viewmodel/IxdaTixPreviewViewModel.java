package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.state.LoadState;
import app.http.AccountSession;

import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

public final class IxdaTixPreviewViewModel extends ViewModel {
    public final MutableLiveData<LoadState> status;
    public MutableLiveData<MixedCaseWithCosts> preview;
    /**
     * The previewed case's average wine rating, posted with the preview: the score of its wines
     * and the club's overall rating.
     */
    public final MutableLiveData<Float> wineScore = new MutableLiveData<>();
    public final MutableLiveData<Float> overallRating = new MutableLiveData<>();

    /**
     * The form a plain ViewModelProvider creates: the saved state holds the launch intent's
     * extras.
     */
    public IxdaTixPreviewViewModel(SavedStateHandle savedState) {
        this.status = new MutableLiveData<>();
        this.preview = new MutableLiveData<>();
        // The saved state must hold a Long under this key. A missing value fails on unboxing with
        // a NullPointerException.
        final long mixedCaseId = ((Long) savedState.get("AVAILABLE_WINE_CLUB_ID"));
        // RUNNING is posted before the request starts.
        this.status.postValue(LoadState.RUNNING);
        AccountSession.getInstance().getRestInterface().getIxdaTixPreview(mixedCaseId, 2, null).enqueue(new IxdaTixPreviewCallback(this));
    }
}
