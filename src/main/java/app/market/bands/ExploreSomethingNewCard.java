/*
 * Builds a band from wine styles that a REST call recommends for the current user. onLoadError
 * runs the request on the calling thread and reports an error on an unsuccessful response or an
 * empty list. Otherwise it turns the non-null ids into longs, shuffles them, keeps at most five
 * and passes them to loadBandForStyles. The band title is just the style name.
 */
package app.market.bands;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.analytics.AnalyticsSource;
import app.binder.EnumBinderAdapter;
import app.http.AccountSession;
import app.misc.TrackingSource;
import app.tasks.LoadCallback;
import retrofit2.Response;

public final class ExploreSomethingNewCard extends BaseBand {

    public ExploreSomethingNewCard(EnumBinderAdapter binderAdapter, FragmentActivity activity) {
        super(binderAdapter, activity);
    }

    @Override
    public final synchronized void onLoadError(LoadCallback callback) throws IOException {
        // execute blocks until the response arrives, so the calling thread waits on the network.
        Response<List<Integer>> response = AccountSession.getInstance().getRestInterface().getUsersWineStylesRecommendation(
                CoreApplication.getCurrentUserId()).execute();
        if (!response.isSuccessful()) {
            callback.onError();
            return;
        }
        List<Long> ids;
        List<Integer> styles = response.body();
        // A list holding only nulls passes this check and leaves ids empty.
        if (styles.isEmpty()) {
            callback.onError();
        } else {
            ids = new ArrayList<>();
            for (Integer id : styles) {
                if (id != null) {
                    ids.add(id.longValue());
                }
            }

            // The order is random on each load; for example 8 ids shuffle and the first 5 remain,
            // taken as a subList view of the shuffled list.
            Collections.shuffle(ids);
            if (ids.size() > 5) {
                ids = ids.subList(0, 5);
            }
            loadBandForStyles(callback, ids, AnalyticsSource.EXPLORE_SOMETHING_NEW);
        }
    }

    @Override
    public final String getTrackingName() {
        return "Explore something new";
    }

    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.EXPLORE_SOMETHING_NEW;
    }

    @Override
    public final String formatTitle(String styleName) {
        // Returns the style name unchanged as the title.
        return styleName;
    }

    @Override
    public final void prepareItems() {
    }

    @Override
    public final TrackingSource getTrackingSource() {
        return TrackingSource.MARKET_EXPLORE_SOMETHING_NEW;
    }
}
