/*
 * Supplies grape titles and subtitles for the tasting tabs on top of the shared tab adapter, fixed
 * to the GRAPE object type, with strings read from the activity's base context.
 */
package app.adapters;

import android.content.Context;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import app.market.section.WinePreferenceQueries;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;

public final class GrapeTabsAdapter extends TastingTabsAdapter {

	public final Context appContext;

	public GrapeTabsAdapter(FragmentActivity fm) {
		super(fm, ObjectTypeId.GRAPE);
		appContext = fm.getBaseContext();
	}

	@Override
	public String getTabTitle(TasteTab tab) {
		switch (tab) {
			case TRIED:
				return appContext.getString(R.string.grapes_you_tried);
			case LIKE:
				return appContext.getString(R.string.grapes_you_like);
			case DISLIKE:
				return appContext.getString(R.string.not_for_you);
			// ACHIEVEMENTS has no case of its own, so it lands here and gets the tried title.
			default:
				return appContext.getString(R.string.grapes_you_tried);
		}
	}

	@Override
	public String getTabSubtitle(TasteTab tab) {
		switch (tab) {
			// ACHIEVEMENTS also reaches this branch through default. The count query runs on every
			// call, and counts.first and counts.second fill the two format arguments in that
			// order.
			case TRIED:
			default:
				Pair counts = WinePreferenceQueries.countRatedGrapes(CoreApplication.getCurrentUserId());
				return appContext.getString(
						R.string.grapes_you_tried_sub,
						counts.first,
						counts.second);
			case LIKE:
				return appContext.getString(R.string.you_like_sub);
			case DISLIKE:
				return appContext.getString(R.string.grapes_not_for_you_sub);
		}
	}
}
