/*
 * Takes a server list of wine style ids and shows the matching styles from the local database. It
 * flips the view to child index 2, loads the WineStyle rows whose id is in the list and, if any
 * exist, installs a new WineStyleAdapter and calls showStyles.
 */
package app.ui;

import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;

import java.util.List;

import app.ui.adapters.WineStyleAdapter;
import app.database.AppDatabaseHelper;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

public final class WineStylesCallback implements Callback<List<Integer>> {
    public final AllWinesStylesActivity activity;

    @Override
    public final void onResponse(final Call<List<Integer>> call, final Response<List<Integer>> apiResponse) {
        if (apiResponse.isSuccessful()) {
            final List<Integer> styleIds = apiResponse.body();
            // An empty list leaves the flipper and the adapter untouched, as do an unsuccessful
            // response and a failure.
            if (!styleIds.isEmpty()) {
                // The flip happens before the query, so the flipper stays on child 2 even when no
                // row matches.
                this.activity.viewFlipper.setDisplayedChild(2);
                final QueryBuilder queryBuilder = AppDatabaseHelper.getWineStyleDao().queryBuilder();
                final Property idColumn = WineStyleDao.Properties.Id;
                // Builds an SQL IN clause; for example ids [3, 7] select rows with id 3 or 7, and
                // ids with no local row are simply absent.
                final WhereCondition condition = idColumn.in(styleIds.toArray());
                // where takes varargs; the empty array adds no extra conditions.
                final WhereCondition[] moreConditions = new WhereCondition[0];
                queryBuilder.where(condition, moreConditions);
                // list() runs the query synchronously on the thread running this callback.
                final List list = queryBuilder.list();
                if (list != null && list.size() > 0) {
                    this.activity.stylesAdapter = new WineStyleAdapter(this.activity, list);
                    this.activity.showStyles();
                }
            }
        }
    }

    public WineStylesCallback(final AllWinesStylesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(final Call<List<Integer>> call, final Throwable t) {
    }
}
