/*
 * Holds the state of a wine rating and review editor as LiveData that the UI observes and updates.
 * The saved-state constructor collects optional ids, a rating and a forced-new-rating flag, and
 * hands them to one AsyncActionTask on a background pool. The other methods each change one piece:
 * per-platform share flags, keyboard visibility, label text, or the scan location written to a
 * user vintage through actionDispatcher.
 */
package com.soltator.viewModels;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.analytics.event.Analytics;

import dispatch.ActionDispatcher;

import app.jobs2.ClearVintageLocationTask;
import app.jobs2.SetVintageLocationTask;

import app.profile.AsyncActionTask;

import app.ui.adapters.ReviewAdapter;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ReviewViewModel extends ViewModel {

    public ActionDispatcher actionDispatcher;
    public final MutableLiveData<UserVintage> userVintage = new MutableLiveData<>();
    public final MutableLiveData<Vintage> vintage = new MutableLiveData<>();
    public final MutableLiveData<LabelScan> labelScan = new MutableLiveData<>();
    public final MutableLiveData<Float> rating = new MutableLiveData<>();
    public final MutableLiveData<String> labelText = new MutableLiveData<>("");
    public final MutableLiveData<Boolean> isEditing = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isBusy = new MutableLiveData<>(false);
    public final MutableLiveData<Long> vintageId = new MutableLiveData<>();
    public final MutableLiveData<Place> place = new MutableLiveData<>();
    public final MutableLiveData<Price> price = new MutableLiveData<>();
    /**
     * Starts as an immutable empty list, so a new list must be posted rather than the current one
     * changed.
     */
    public final MutableLiveData<List<Long>> selectedIds = new MutableLiveData<>(Collections.emptyList());
    /**
     * A mutable map that setFlag changes in place and then reposts.
     */
    public final MutableLiveData<Map<ReviewAdapter.SocialPlatform, Boolean>> flagsByType = new MutableLiveData<>(new HashMap<>());
    public final MutableLiveData<ActionCallback> callback = new MutableLiveData<>();
    public final MutableLiveData<Intent> intent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isEnabled = new MutableLiveData<>(true);
    /** Whether the soft keyboard is open over the review editor. */
    public final MutableLiveData<Boolean> hasKeyboard = new MutableLiveData<>(false);
    public boolean hasPendingChanges;

    /**
     * Each missing key becomes null, except "forced_new_rating", which defaults to FALSE. With a
     * null handle no task starts and the LiveData keep their initial values.
     */
    public ReviewViewModel(SavedStateHandle savedStateHandle) {
        Executor executor = Executors.newCachedThreadPool();
        if (savedStateHandle != null) {
            Long uVintageId = savedStateHandle.contains("LOCAL_USER_VINTAGE_ID") ? (Long) savedStateHandle.get("LOCAL_USER_VINTAGE_ID") : null;
            Long lLabelId = savedStateHandle.contains("local_label_id") ? (Long) savedStateHandle.get("local_label_id") : null;
            Long vId = savedStateHandle.contains("VINTAGE_ID") ? (Long) savedStateHandle.get("VINTAGE_ID") : null;
            Float r = savedStateHandle.contains("rating") ? (Float) savedStateHandle.get("rating") : null;
            Boolean forcedNewRating = savedStateHandle.contains("forced_new_rating") ? (Boolean) savedStateHandle.get("forced_new_rating") : Boolean.FALSE;
            executor.execute(new AsyncActionTask(this, uVintageId, lLabelId, vId, r, forcedNewRating, 3));
        }
    }

    /**
     * The analytics event is sent before the null check, so it is tracked even when the map is
     * null and nothing changes. The same map instance is posted back so observers learn of the
     * in-place change.
     */
    public final void setFlag(ReviewAdapter.SocialPlatform type, boolean isEnabled) {
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_RATING_ACTION, "Type", type.shareText);

        if (this.flagsByType.getValue() == null) return;

        this.flagsByType.getValue().put(type, isEnabled);
        this.flagsByType.postValue(this.flagsByType.getValue());
    }

    /**
     * Returns false when the map is null or the platform has no entry.
     */
    public final boolean isFlagSet(ReviewAdapter.SocialPlatform type) {
        return flagsByType.getValue() != null && Boolean.TRUE.equals(flagsByType.getValue().get(type));
    }

    /**
     * The place check compares references, so only a different Place object, or null against
     * non-null, triggers the write. The new scan location id is stored with update(). Then a set
     * task or a clear task is dispatched, depending on whether an id remains. actionDispatcher
     * must be assigned first, because the constructor does not set it.
     */
    public final void saveVintageLocation(UserVintage userVintage) {
        if (userVintage != null && userVintage.getPlace() != place.getValue()) {
            userVintage.setScan_location_id(place.getValue() != null ? place.getValue().getLocal_id() : null);
            userVintage.update();
            if (userVintage.getScan_location_id() != null) {
                this.actionDispatcher.dispatch(new SetVintageLocationTask(userVintage));
            } else {
                this.actionDispatcher.dispatch(new ClearVintageLocationTask(userVintage));
            }
        }
    }

    public abstract static class ActionCallback {
        /** The request this callback answers; 999 lets the review actions take focus. */
        public int requestCode;

        public abstract void onDone();
    }

    /**
     * Uses setValue, so it must be called on the main thread. The supplier is read once, at the
     * time of the call.
     */
    public final void setHasKeyboard(java.util.function.BooleanSupplier keyboardOpen) {
        hasKeyboard.setValue(keyboardOpen.getAsBoolean());
    }

    /**
     * postValue may be called from any thread. Several posts made before the main thread runs
     * collapse into the last value.
     */
    public final void setLabelText(String value) {
        labelText.postValue(value);
    }
}
