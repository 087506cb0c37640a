/*
 * Handles the vintage search for the change-wine screen. On success, each returned vintage is
 * loaded from the local database, or saved first and then loaded, all inside one transaction.
 * Matches fill a SectionedListAdapter under a matching-wines header. With no matches, the list
 * adapter is cleared and the add-wine footer shows the query as a separator label. A network
 * failure shows the offline screen with a no-connection message, and an unsuccessful response
 * shows it with text that depends on the HTTP code. Every path hides loadingProgress.
 */
package app.ui;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.database.AppDatabaseHelper;
import app.misc.FormatUtils;
import app.misc.VintageHelper;
import app.ui.adapters.SectionedListAdapter;
import app.ui.adapters.VintageAdapter2;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

public final class VintageSearchCallback implements Callback<List<VintageBackend>> {
    public final WineListForChangeWine activity;

    public VintageSearchCallback(WineListForChangeWine activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<List<VintageBackend>> call, Throwable t) {
        if (activity.loadingProgress != null) {
            activity.loadingProgress.setVisibility(View.GONE);
        }

        activity.offlineScreen.setVisibility(View.VISIBLE);
        activity.errorMessage.setText(activity.getString(R.string.no_internet_connection));
        activity.tryAgainText.setText(activity.getString(R.string.try_again_when_you_are_online));
    }

    @Override
    public final void onResponse(Call<List<VintageBackend>> call, Response<List<VintageBackend>> response) {
        if (response.isSuccessful()) {
            if (activity.loadingProgress != null) {
                activity.loadingProgress.setVisibility(View.GONE);
            }
            ArrayList<Vintage> localList = new ArrayList<>();
            // All loads and saves run in one transaction. If the loop throws,
            // setTransactionSuccessful is skipped, but endTransaction in the finally block still
            // runs.
            AppDatabaseHelper.beginNonExclusiveTransaction();
            try {
                Iterator<VintageBackend> vintageBackendIterator = response.body().iterator();

                // The loop exits only through the break, which comes right after the transaction
                // is marked successful.
                while (true) {
                    if (!vintageBackendIterator.hasNext()) {
                        AppDatabaseHelper.setTransactionSuccessful();
                        break;
                    }

                    VintageBackend vintage = vintageBackendIterator.next();
                    // A row that already exists locally is used as stored; the backend copy is
                    // saved only when no local row exists.
                    Vintage localItem = AppDatabaseHelper.getVintageDao2().load(vintage.getId());
                    if (localItem == null) {
                        // store the backend vintage locally, then read it back
                        VintageHelper.saveVintage(vintage, false);
                        // Reading the row back means every list item comes from the DAO, whether
                        // or not it was just saved.
                        localList.add(AppDatabaseHelper.getVintageDao2().load(vintage.getId()));
                    } else {
                        localList.add(localItem);
                    }
                }
            } finally {
                AppDatabaseHelper.endTransaction();
            }

            // A new adapter is created on every successful response, so sections from an earlier
            // search are not carried over.
            activity.wineListAdapter = new SectionedListAdapter(activity);
            if (localList.size() > 0) {
                VintageAdapter2 adapter = new VintageAdapter2(activity, localList);
                activity.wineListAdapter.addSection(activity.getString(R.string.matching_wines_caps), adapter);
                activity.wineListView.setVisibility(View.VISIBLE);
                activity.noWineMatchText.setVisibility(View.GONE);
                if (activity.addWineFooter != null) {
                    // The footer's separator row is hidden when there are matches and shown with
                    // the query when there are none.
                    RelativeLayout layout = activity.addWineFooter.findViewById(R.id.serprator);
                    if (layout != null) {
                        layout.setVisibility(View.GONE);
                    }
                }
                activity.wineListView.setAdapter(activity.wineListAdapter);
                activity.loadingProgress.setVisibility(View.GONE);
            } else {
                if (activity.addWineFooter != null) {
                    activity.addWineFooter.findViewById(R.id.serprator).setVisibility(View.VISIBLE);
                    TextView listSeparator = activity.addWineFooter.findViewById(R.id.txtListSeparator);
                    // Example: the query "merlot" gives the matching-wines header text, a space
                    // and MERLOT. Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is 12 sp.
                    listSeparator.setText(activity.getString(R.string.matching_wines_caps) + " " + activity.searchView.getQuery().toString().toUpperCase());
                    listSeparator.setTextSize(2, 12.0F);
                }
                activity.loadingProgress.setVisibility(View.GONE);
                // Setting a null adapter removes results left from an earlier search.
                activity.wineListView.setAdapter(null);
            }

            // When opened from CaptureCameraActivity and nothing matched, the list is hidden and
            // the no-match text is shown.
            if (localList.isEmpty() && !TextUtils.isEmpty(activity.fromActivity) && TextUtils.equals(activity.fromActivity, "CaptureCameraActivity")) {
                // The upper-cased query is HTML-escaped below, so characters such as < show as
                // text rather than markup.
                String searchQuery = activity.searchView.getQuery().toString().toUpperCase();
                activity.wineListView.setVisibility(View.GONE);
                activity.loadingProgress.setVisibility(View.GONE);
                activity.noWineMatchText.setVisibility(View.VISIBLE);
                String noWineFoundText = activity.getResources().getString(R.string.no_wines_found_matching);
                // Two coloured spans joined by a line break: the not-found message in smoke, then
                // the query in smoke_light.
                String baseText = "<font color=" + FormatUtils.getHexString(activity, R.color.smoke) + ">" + noWineFoundText + "</font>";
                String searchText = "<br><font color=" + FormatUtils.getHexString(activity, R.color.smoke_light) + ">" + TextUtils.htmlEncode(searchQuery) + "</font>";
                activity.noWineMatchText.setText(Html.fromHtml(baseText + searchText));
            }
        } else {
            if (activity.loadingProgress != null) {
                activity.loadingProgress.setVisibility(View.GONE);
            }

            activity.offlineScreen.setVisibility(View.VISIBLE);
            // Only HTTP 500 and 503 get the connectivity title and description. Any other code,
            // such as 404, gets the same no-connection text as onFailure.
            if (response.raw().code() == 500 || response.raw().code() == 503) {
                activity.errorMessage.setText(activity.getString(R.string.networkconnectivity_title));
                activity.tryAgainText.setText(activity.getString(R.string.networkconnectivity_desc));
            } else {
                activity.errorMessage.setText(activity.getString(R.string.no_internet_connection));
                activity.tryAgainText.setText(activity.getString(R.string.try_again_when_you_are_online));
            }
        }
    }
}
