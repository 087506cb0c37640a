/*
 * Fetches the current user's wine preference profile, stores it, and turns the preferences the
 * user is interested in into rows of three for a paging list. The load runs the request
 * synchronously and looks up the name of each style, grape or region preference in the local
 * database. If at least one row results, it delivers a PreferenceRows item. A failed request, an
 * empty list, or a list with no known object type ends in callback.onError. Binding hands the rows
 * to a new PreferenceGroupAdapter, and the holder's list snaps one page at a time.
 */
package app.market.bands;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.binder.EnumBinderAdapter;
import compat.ColorResources;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.adapters.PreferenceGroupAdapter;
import app.market.BaseBandAdapter;
import retrofit2.Response;
import app.tasks.LoadCallback;
import app.analytics.AnalyticsSource;
import mu.ViewFinder;

public final class PreferenceListBand extends BaseBandAdapter {
	public final FragmentActivity activity;

	public PreferenceListBand(EnumBinderAdapter adapter, FragmentActivity activity) {
		super(adapter);

		this.activity = activity;
	}

	@Override
	public final synchronized void onLoadError(LoadCallback callback) throws IOException {
		// A failed request leaves the response null; then we bail.
        Response<WinePreferenceProfileBackend> response = null;
		// An IOException is swallowed here, so a network failure falls through to callback.onError
		// instead of leaving the method.
		try {
            response = AccountSession.getInstance().getRestInterface().getWinePreferenceProfile(CoreApplication.getCurrentUserId()).execute();
		}
		catch (IOException ignored) {
		}

		if(response != null && response.isSuccessful()) {
			final WinePreferenceProfileBackend profile = response.body();

            // The profile is stored before the interested list is checked, so it is saved even
            // when no row is built.
            ViewFinder.saveWinePreferenceProfile(CoreApplication.getCurrentUserId(), profile);

			// No interested preferences? Bail.
			List<UserWinePreferenceBackend> interested = profile.interested;

			if(interested != null && !interested.isEmpty()) {
				// Shuffling in place changes which preferences share a row and their order on each
				// load.
				Collections.shuffle(profile.interested);

				final PreferenceRows result = new PreferenceRows();
				result.rows = new ArrayList();
				result.names = new HashMap();

				// Counts only the preferences that were added, to group them in rows of three.
				int count = 0;
				for(int index = 0, len = profile.interested.size(); index < len; index++) {
					UserWinePreferenceBackend backend = profile.interested.get(index);

					// If the database has no matching entry, the name stays empty but the
					// preference still gets a slot.
					String name = "";

					if(ObjectTypeId.STYLE.equals(backend.objectTypeId)) {
						final WineStyle style = AppDatabaseHelper.getWineStyleDao2().load(backend.objectId);

						if(style != null) {
							name = style.getName();
						}
					}
					else if(ObjectTypeId.GRAPE.equals(backend.objectTypeId)) {
						final Grape grape = AppDatabaseHelper.getGrapeDao2().load(backend.objectId);

						if(grape != null) {
							name = grape.getName();
						}
					}
					else if(ObjectTypeId.REGION.equals(backend.objectTypeId)) {
						final Region region = AppDatabaseHelper.getRegionDao2().load(backend.objectId);

						if(region != null) {
							name = region.getName();
						}
					}
					else {
						// Unknown object types are skipped before count is raised, so they leave
						// no gap in the grouping.
						continue;
					}

					// Names are keyed by objectId alone, so two preferences of different types
					// with the same id share one entry, and the later one wins.
					result.names.put(backend.objectId, name);

					// A new row opens whenever count is a multiple of three. For example, five
					// known preferences give counts 0 to 4: rows open at 0 and 3, giving rows of 3
					// and 2.
					if(count % 3 == 0) {
						result.rows.add(new ArrayList());
					}

					result.rows.get(result.rows.size() - 1).add(backend);
					count++;
				}

				// The rows can still be empty here when every preference had an unknown type.
				if(!result.rows.isEmpty()) {
					callback.deliverResult(result);
					return;
				}
			}
		}

        callback.onError();
	}

	@Override
	public final void bindViewHolder(RecyclerView.ViewHolder holder, int configuredIndex) {
		final PreferenceListHolder h = (PreferenceListHolder) holder;
		final PreferenceRows preferenceRows = (PreferenceRows) getItem(configuredIndex);

		// A fresh adapter is built on every bind from that item's rows.
		h.list.setAdapter(new PreferenceGroupAdapter(activity, preferenceRows));

        logBandShown(getSavedPosition());
	}

	@Override
	public final RecyclerView.ViewHolder createViewHolder(final ViewGroup parent) {
		final PreferenceListHolder h = new PreferenceListHolder(inflateCard(R.layout.preference_list_binder, parent));

		// The header text and colour are the same for every item, so they are set once when the
		// holder is created.
		h.header.setText(R.string.find_your_new_favorite_wine);
		h.header.setTextColor(ColorResources.Impl.getColor(activity, R.color.glass_bright_247));

		return h;
	}

	@Override
	public final String getTrackingName() {
		return "Preference list";
	}

	@Override
	public final AnalyticsSource getBandType() {
		return AnalyticsSource.PREFERENCE_LIST;
	}

	/**
	 * Item delivered by onLoadError. Each inner list holds at most three preferences, and names
	 * maps an objectId to its display name.
	 */
	public final class PreferenceRows {
		public ArrayList<List<UserWinePreferenceBackend>> rows;
		public HashMap<Long, String> names;
	}

	public final class PreferenceListHolder extends RecyclerView.ViewHolder {
		public final TextView header;
		public final RecyclerView list;

		public PreferenceListHolder(View view) {
			super(view);

			this.header = (TextView) view.findViewById(R.id.header);
			this.list = (RecyclerView) view.findViewById(R.id.recycler_view);

			// Snapping makes the horizontal list stop on whole pages.
			new PagerSnapHelper().attachToRecyclerView(this.list);
		}
	}
}
