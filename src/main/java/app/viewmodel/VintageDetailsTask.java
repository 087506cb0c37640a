/*
 * Runs one of two background loads for a vintage details view model. Type 0 posts the cached match
 * percentage at once, then fetches a fresh one for the current user, stores it and posts the
 * stored row, releasing the load latch however the fetch ends. Any other type fetches wine
 * highlights for the stored country and state and posts them. It does so only for a valid vintage
 * that has no local user corrections and is not flagged non-vintage. Both paths block on network
 * calls, so run() belongs on a worker thread.
 */
package app.viewmodel;

import app.database.AppDatabaseHelper;
import app.misc.VintageHelper;
import crash.CrashReporter;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.MatchPercentageBackend;
import com.soltator.viewModels.VintageDetailsViewModel;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import retrofit2.Response;

public final class VintageDetailsTask implements Runnable {
    public final int taskType;
    public final VintageDetailsViewModel viewModel;
    public final Vintage vintage;

    public VintageDetailsTask(VintageDetailsViewModel viewModel, Vintage vintage, int taskType) {
        this.taskType = taskType;
        this.viewModel = viewModel;
        this.vintage = vintage;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                final VintageDetailsViewModel viewModel = this.viewModel;
                final Vintage vintage = this.vintage;

                Objects.requireNonNull(viewModel);
                // This read happens before the try, so an exception from it skips the latch
                // countdown in finally. When nothing is cached, the posted value may be null.
                final MatchPercentage matchPercentageDatabase = AppDatabaseHelper.getMatchPercentageDao2().load(vintage.getId());
                viewModel.matchPercentage.postValue(matchPercentageDatabase);
                final long vintageId = vintage.getId();
                try {
                    final Response result = viewModel.restInterface.getMatchPercentage(CoreApplication.getCurrentUserId(), vintageId).execute();
                    if (result.isSuccessful()) {
                        final MatchPercentageBackend matchPercentageBackend = (MatchPercentageBackend) result.body();
                        // The backend's percentage and status are keyed by the vintage id, so
                        // insertOrReplace overwrites any cached row for it.
                        final MatchPercentage matchPercentage = new MatchPercentage(vintageId, matchPercentageBackend.matchPercentage, matchPercentageBackend.status);
                        AppDatabaseHelper.getMatchPercentageDao2().insertOrReplace(matchPercentage);
                        // Posts the row read back from the database rather than the built object,
                        // so observers see exactly what was stored.
                        viewModel.matchPercentage.postValue(AppDatabaseHelper.getMatchPercentageDao2().load(vintageId));
                    }
                } catch (IOException x) {
                    // Nothing special to do here.
                } finally {
                    // In finally, the latch is released after a success, an HTTP error, an
                    // IOException or any other exception from the fetch.
                    viewModel.loadLatch.countDown();
                }
                break;
            default:
                    final VintageDetailsViewModel viewModel2 = this.viewModel;
                final Vintage vintage2 = this.vintage;
                final UserVintage userVintage = viewModel2.userVintage;

                // Logged before any check, so every run of this path is recorded even when no
                // request is made.
                CrashReporter.getInstance().log("GetWineHighlightsEvent");

                try {
                    if (VintageHelper.isValid(vintage2)) {
                        final Wine localWine = vintage2.getLocal_wine();
                        // A null non-vintage flag counts as false, so a wine with no flag still
                        // gets highlights.
                        if ((userVintage == null || userVintage.getLocal_corrections() == null)
                                && (localWine == null || !Boolean.TRUE.equals(localWine.getNon_vintage()))) {
                            // The country is passed as null when its preference is unset; the
                            // state code is derived from the stored state preference.
                            final Response response = viewModel2.restInterface.getWineHighlights(vintage2.getWine_id(), 0, 3, viewModel2.preferences
                                    .getString("pref_key_country", null), Address.getStateCode(viewModel2.preferences.getString("pref_key_state", null),
                                    CoreApplication.instance.getResources())).execute();
                            if (response.isSuccessful()) {
                                final List result = (List) response.body();
                                // A null or empty list posts nothing, so any earlier highlights
                                // stay in wineHighlights.
                                if (result != null && !result.isEmpty()) {
                                    viewModel2.wineHighlights.postValue(result);
                                }
                            }
                        }
                    }
                } catch (IOException x2) {
                }
                // A network failure posts nothing, and unlike type 0 this path has no latch to
                // release.
                break;
        }
    }
}
