package app.viewmodel;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.i0_2;
import androidx.lifecycle.p0_2;
import androidx.lifecycle.u0_2;

import app.state.LoadState;
import app.http.AccountSession;

import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

public final class IxdaTixPreviewViewModel extends u0_2 {
    public final i0_2<LoadState> status;
    public i0_2<MixedCaseWithCosts> preview;
    /**
     * The previewed case's average wine rating, posted with the preview: the score of its wines
     * and the club's overall rating.
     */
    public final i0_2<Float> wineScore = new i0_2<>();
    public final i0_2<Float> overallRating = new i0_2<>();

    /**
     * The form a plain ViewModelProvider creates: the saved state holds the launch intent's
     * extras.
     */
    public IxdaTixPreviewViewModel(SavedStateHandle savedStateHandle) {
        this(new p0_2(savedStateHandle));
    }

    public IxdaTixPreviewViewModel(p0_2 savedState) {
        this.status = new i0_2<>();
        this.preview = new i0_2<>();
        // The saved state must hold a Long under this key. A missing value fails on unboxing with
        // a NullPointerException.
        final long mixedCaseId = ((Long) savedState.b("AVAILABLE_WINE_CLUB_ID"));
        // RUNNING is posted before the request starts.
        this.status.postValue(LoadState.RUNNING);
        AccountSession.getInstance().getRestInterface().getIxdaTixPreview(mixedCaseId, 2, null).q0(new IxdaTixPreviewCallback(this));
    }
}
