/*
 * Asks the user whether they like one inferred wine preference. The load fetches and stores the
 * preference profile, then shuffles the interested list. It delivers the first inferred preference
 * from scans or lookups whose type is a style, grape or region, together with that type's positive
 * and negative signal names and its locally looked-up name. Binding writes the question heading,
 * shows the flipper page recorded on the suggestion, and attaches three answer listeners that
 * receive the band, the suggestion and the holder. If no preference qualifies, or the request
 * fails, the load calls callback.onError.
 */
package app.market.bands;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.SignalType;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.ui.adapters.ActionClickListener;
import app.binder.EnumBinderAdapter;
import app.checkout2.ClickDispatcher;
import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.market.BaseBandAdapter;
import app.profile.ViewClickHandler;
import retrofit2.Response;
import app.tasks.LoadCallback;
import app.analytics.AnalyticsSource;
import mu.ViewFinder;
import app.ixdatix.DispatchingClickListener;

public final class PreferenceSuggestionsBand extends BaseBandAdapter {
	public final FragmentActivity activity;
	/**
	 * Flipper child shown for a newly built suggestion.
	 */
	public static final int DEFAULT_INDEX = 0;

	public PreferenceSuggestionsBand(EnumBinderAdapter adapter, FragmentActivity activity) {
		super(adapter);

		this.activity = activity;
	}

	@Override
	public final synchronized void onLoadError(LoadCallback callback) throws IOException {
		// A failed request leaves the response null; then we bail.

        Response<WinePreferenceProfileBackend> response = null;
        // An IOException is swallowed so that a network failure ends in callback.onError below.
        try {
            response = AccountSession.getInstance().getRestInterface().getWinePreferenceProfile(CoreApplication.getCurrentUserId()).execute();
        }
        catch (IOException ignored) {
        }

		if(response != null && response.isSuccessful()) {
			final WinePreferenceProfileBackend profile = response.body();

            // The profile is stored before the check, so it is saved even when no suggestion comes
            // of it.
            ViewFinder.saveWinePreferenceProfile(CoreApplication.getCurrentUserId(), profile);

            // No interested preferences? Bail.
			List<UserWinePreferenceBackend> preferences = profile.interested;
			if(preferences != null && !preferences.isEmpty()) {
				// Because of the shuffle, which qualifying preference is asked about changes from
				// load to load.
				Collections.shuffle(profile.interested);

				for(UserWinePreferenceBackend backend : profile.interested) {
					// Only inferred preferences from scans or lookups are suggested.
					if(TypeOf.INFERRED.equals(backend.typeOf) && (Source.SCANS.equals(backend.source) || Source.LOOKUPS.equals(backend.source))) {
						// The name stays empty when the local lookup finds nothing, and the
						// heading then shows an empty name.
						String name = "";
						SignalType.Name positiveSignalName = null;
						SignalType.Name negativeSignalName = null;

						// Each object type sets its own pair of signal names; a style, for
						// example, gets UWP_REGIONAL_STYLE_POS and UWP_REGIONAL_STYLE_NEG.
						if(ObjectTypeId.STYLE.equals(backend.objectTypeId)) {
							positiveSignalName = SignalType.Name.UWP_REGIONAL_STYLE_POS;
							negativeSignalName = SignalType.Name.UWP_REGIONAL_STYLE_NEG;

							final WineStyle style = AppDatabaseHelper.getWineStyleDao2().load(backend.objectId);

                            if (style != null) {
                                name = style.getName();
                            }
						}
						else if(ObjectTypeId.GRAPE.equals(backend.objectTypeId)) {
							positiveSignalName = SignalType.Name.UWP_GRAPE_TYPE_POS;
							negativeSignalName = SignalType.Name.UWP_GRAPE_TYPE_NEG;

							final Grape grape = AppDatabaseHelper.getGrapeDao2().load(backend.objectId);

                            if (grape != null) {
                                name = grape.getName();
                            }
                        }
						else if(ObjectTypeId.REGION.equals(backend.objectTypeId)) {
							positiveSignalName = SignalType.Name.UWP_WINE_REGION_POS;
							negativeSignalName = SignalType.Name.UWP_WINE_REGION_NEG;

							final Region region = AppDatabaseHelper.getRegionDao2().load(backend.objectId);

                            if (region != null) {
                                name = region.getName();
                            }
                        }
						else {
							// An inferred entry of an unknown type does not end the search; the
							// loop goes on to the next preference.
							continue;
						}

						final PreferenceSuggestion suggestion = new PreferenceSuggestion();
						suggestion.backend = backend;
						suggestion.positiveSignal = positiveSignalName;
						suggestion.negativeSignal = negativeSignalName;
						suggestion.names = new HashMap();
						// The map holds a single entry, keyed by this preference's objectId.
						suggestion.names.put(backend.objectId, name);

						// Only the first qualifying preference is delivered, even if more qualify.
						callback.deliverResult(suggestion);

						// Bail, we've chosen the preference we want.
						return;
					}
				}
			}
		}

        callback.onError();
	}

	@Override
	public final void bindViewHolder(RecyclerView.ViewHolder holder, int configuredIndex) {
		final PreferenceSuggestionHolder h = (PreferenceSuggestionHolder) holder;
		final PreferenceSuggestion suggestion = (PreferenceSuggestion) getItem(configuredIndex);

		// Show proper question text
		final String firstName = CoreApplication.instance.getWineListPreferences().getString("pref_key_first_name", null);
		// A null or empty first name falls back to the question without a name.
		if(!TextUtils.isEmpty(firstName)) {
			// The stored first name is trimmed. If the names map has no entry for the objectId, an
			// empty string goes into the question.
			h.heading.setText(activity.getString(R.string.x_do_you_like_y, firstName.trim(), suggestion.names.containsKey(suggestion.backend.objectId) ? suggestion.names.get(suggestion.backend.objectId) : ""));
		}
		else {
			h.heading.setText(activity.getString(R.string.do_you_like_x, suggestion.names.containsKey(suggestion.backend.objectId) ? suggestion.names.get(suggestion.backend.objectId) : ""));
		}

		// The page comes from the suggestion, not the holder, so a recycled holder shows the page
		// stored for this item; a new suggestion starts at DEFAULT_INDEX.
		h.flipper.setDisplayedChild(suggestion.displayedChild);

		// The listeners are rebuilt on every bind so that each one refers to the current
		// suggestion and holder.
		h.negativeButton.setOnClickListener(new DispatchingClickListener(this, suggestion, h, 6));
		h.neutralButton.setOnClickListener(new ClickDispatcher(this, suggestion, h, 4));
		h.positiveButton.setOnClickListener(new ActionClickListener(this, suggestion, h, 3));

        logBandShown(getSavedPosition());
	}

	@Override
	public final RecyclerView.ViewHolder createViewHolder(final ViewGroup parent) {
		final PreferenceSuggestionHolder h = new PreferenceSuggestionHolder(inflateCard(R.layout.preference_suggestions_binder, parent));
		// This listener takes only the band and no item, so it is set once per created holder.
		h.goToProfileButton.setOnClickListener(new ViewClickHandler(this, 16));

		return h;
	}

	@Override
	public final String getTrackingName() {
		return "Preference suggestions";
	}

	@Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.PREFERENCE_SUGGESTIONS;
    }

	/**
	 * Item delivered by onLoadError; displayedChild is the one field not set there and starts at
	 * DEFAULT_INDEX.
	 */
	public final class PreferenceSuggestion {
		public SignalType.Name negativeSignal;
		public SignalType.Name positiveSignal;
		public UserWinePreferenceBackend backend;
		public HashMap<Long, String> names;
        public int displayedChild = DEFAULT_INDEX;
	}

	public final class PreferenceSuggestionHolder extends RecyclerView.ViewHolder {
		public final ViewFlipper flipper;
		public final TextView heading;
		public final View goToProfileButton;
		public final View negativeButton;
		public final View neutralButton;
		public final View positiveButton;

		public PreferenceSuggestionHolder(View view) {
			super(view);

			this.flipper = (ViewFlipper) view.findViewById(R.id.view_flipper);
			this.heading = (TextView) view.findViewById(R.id.heading);
			this.goToProfileButton = view.findViewById(R.id.go_to_your_taste_profile);
			this.negativeButton = view.findViewById(R.id.negative);
			this.neutralButton = view.findViewById(R.id.neutral);
			this.positiveButton = view.findViewById(R.id.positive);
		}
	}
}
