/*
 * Handles a tap in the change-wine list and either returns a wine choice to the calling screen or
 * opens a vintage picker. A search hit (SearchWines) finishes the activity at once, with its wine
 * id and a year as the result. A Vintage row is first stored in the activity's vintage field. The
 * activity then finishes only if the user's vintage already has a non-empty year; otherwise
 * SelectVintageActivity is started. The handler reads and writes the activity's wineId, vintage
 * and userVintage fields directly.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.misc.VintageHelper;
import com.soltator.activities.SelectVintageActivity;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.SearchWines;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public final class ChangeWineItemClickListener implements AdapterView.OnItemClickListener {
    public final WineListForChangeWine activity;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object selectedPosition = parent.getItemAtPosition(position);
        // Year passed in by the caller. It is the fallback when the user's vintage has no local
        // year, and it is forwarded to the picker only when non-empty.
        String vintageYear = activity.getIntent().getStringExtra("vintage_name");

        if (selectedPosition instanceof SearchWines) {
            activity.wineId = ((SearchWines) selectedPosition).wine_id;
            Intent intent = new Intent();
            // Prefers the year from the user's own local vintage. Otherwise it falls back to the
            // incoming vintage_name extra, which is null if the caller did not set it.
            intent.putExtra("vintage_year", activity.userVintage != null && activity.userVintage.getLocal_vintage() != null ? activity.userVintage.getLocal_vintage().getYear() : vintageYear);
            intent.putExtra("wine_id", activity.wineId);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.supportFinishAfterTransition();
        } else if (selectedPosition instanceof Vintage) {
            // Only VintageBackend rows are passed to saveVintage before use; any other Vintage row
            // is assigned as it is.
            if (selectedPosition instanceof VintageBackend) {
                VintageBackend backend = (VintageBackend) selectedPosition;
                activity.vintage = backend;
                VintageHelper.saveVintage(backend, false);
            } else {
                activity.vintage = (Vintage) selectedPosition;
            }

            // Unlike the search-hit branch, an empty year does not count here, so the picker opens
            // instead of returning a blank year.
            if (activity.userVintage != null && activity.userVintage.getLocal_vintage() != null && !TextUtils.isEmpty(activity.userVintage.getLocal_vintage().getYear())) {
                Intent intent = new Intent();
                intent.putExtra("vintage_year", activity.userVintage.getLocal_vintage().getYear());
                intent.putExtra("wine_id", activity.vintage.getWine_id());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.supportFinishAfterTransition();
            } else {
                Intent intent = new Intent(activity, SelectVintageActivity.class);
                if (!TextUtils.isEmpty(vintageYear)) {
                    intent.putExtra("vintage_name", vintageYear);
                }
                intent.putExtra("from", "WineListForChangeWine");
                if (activity.getIntent().getBooleanExtra("ARG_HANDLE_VINTAGE_MASK", false) && activity.vintage != null) {
                    intent.putExtra("ARG_VINTAGE_ID_FOR_MASK", activity.vintage.getId());
                }
                intent.putExtra("VINTAGE_TYPE", (activity.vintage != null && activity.vintage.getLocal_wine() != null) ? activity.vintage.getLocal_wine().getVintage_type() : null);
                // Request code 2 is the code the picker's result comes back with when it is
                // delivered to this activity.
                activity.startActivityForResult(intent, 2);
            }
        }
    }

    public ChangeWineItemClickListener(WineListForChangeWine activity) {
        this.activity = activity;
    }
}
