/*
 * Base ViewPager2 adapter for the tasting tabs. Subclasses supply titles and subtitles for one
 * fixed object type. buildTabs fills the tab list: achievements first when its feature flag is on,
 * then tried, like and dislike. The count, lookups and rebuild all lock on the adapter.
 * createFragment maps a position to its tab and builds the matching fragment with its arguments.
 * The count stays zero until buildTabs has run.
 */
package app.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import app.feature.FeatureFlags;
import app.user.BackendUserStore;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.fragments.AchievementsFragment;
import com.soltator.elbevik.fragments.DislikeFragment;
import com.soltator.elbevik.fragments.LikeFragment;
import com.soltator.elbevik.fragments.TriedFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class TastingTabsAdapter extends FragmentStateAdapter {

	public enum TasteTab {
		ACHIEVEMENTS,
		TRIED,
		LIKE,
		DISLIKE
	}

	/**
	 * List order is the pager position of each tab. A capacity of four matches the most tabs
	 * buildTabs can add.
	 */
	public final ArrayList<TasteTab> tabs = new ArrayList<>(4);
	public final ObjectTypeId objectType;

	public abstract String getTabTitle(TasteTab tab);

	public abstract String getTabSubtitle(TasteTab tab);

	public TastingTabsAdapter(
			FragmentActivity fm,
			ObjectTypeId objectType) {
		super(fm);
		this.objectType = objectType;
	}

	@Override
	public int getItemCount() {
		synchronized (this) {
			synchronized (this){
				return tabs.size();
			}
		}
	}

	@Override
	public Fragment createFragment(int position) {

		// tabAt goes to ArrayList.get, so a position outside the list throws instead of returning
		// null.
		switch (tabAt(position)) {

			case ACHIEVEMENTS: {
				// Achievements always use STYLE whatever objectType is. A user without an address
				// gets a null country code.
				String countryCode = BackendUserStore.getCurrentUser() != null && BackendUserStore.getCurrentUser().getAddress() != null ? BackendUserStore.getCurrentUser().getAddress().country : null;
				long userId = CoreApplication.getCurrentUserId();
				Bundle bundle = new Bundle();
				bundle.putSerializable("object_type_id", ObjectTypeId.STYLE);
				bundle.putSerializable("country_code", countryCode);
				bundle.putLong("arg_user_id", userId);
				Fragment fragment = new AchievementsFragment();
				fragment.setArguments(bundle);
				return fragment;
			}
			case TRIED:
				// Only the tried tab gets the user id. Like and dislike receive just the object
				// type.
				return TriedFragment.newInstance(objectType, CoreApplication.getCurrentUserId());
			case LIKE: {
				Bundle bundle = new Bundle();
				bundle.putSerializable("object_type_id", objectType);
				Fragment fragment = new LikeFragment();
				fragment.setArguments(bundle);
				return fragment;
			}
			case DISLIKE:
			default: {
				Bundle bundle = new Bundle();
				bundle.putSerializable("object_type_id", objectType);
				Fragment fragment = new DislikeFragment();
				fragment.setArguments(bundle);
				return fragment;
			}
		}
	}

	/**
	 * Returns fixed English labels. Any exception, such as an out-of-range position, is caught and
	 * gives an empty string.
	 */
	public String getTabName(int position) {
		synchronized (this) {
			try {
				switch (tabs.get(position)) {

					case ACHIEVEMENTS:
						return "Achievements";
					case TRIED:
						return "Tried";
					case LIKE:
						return "Liked";
					case DISLIKE:
						return "Disliked";
					default:
						return "";
				}
			} catch (Exception e) {
				return "";
			}
		}
	}

	@Override
	public void onBindViewHolder(
			FragmentViewHolder holder,
			int position,
			List<Object> payloads) {

		super.onBindViewHolder(holder, position, payloads);
		holder.getItemId();

	}

	/**
	 * Clears the list first, so calling it again rebuilds instead of appending. With the flag on,
	 * positions run from 0 (achievements) to 3 (dislike). With it off, they run from 0 (tried) to
	 * 2 (dislike).
	 */
	public void buildTabs() {
		synchronized (this) {
			synchronized (this){
				tabs.clear();
				if (FeatureFlags.isAchievementsEnabled()) {
					tabs.add(TasteTab.ACHIEVEMENTS);
				}
				tabs.add(TasteTab.TRIED);
				tabs.add(TasteTab.LIKE);
				tabs.add(TasteTab.DISLIKE);
			}
		}
	}

	/**
	 * Linear search that returns -1 when the tab is absent. Example: ACHIEVEMENTS after buildTabs
	 * ran with the flag off.
	 */
	public int indexOf(TasteTab skip) {
		synchronized (this) {
			for (int i = 0; i < tabs.size(); i++) {
				if (skip.equals(tabs.get(i))) {
					return i;
				}
			}
			return -1;
		}
	}

	public TasteTab tabAt(int position) {
		synchronized (this) {
			synchronized (this){
				return tabs.get(position);
			}
		}
	}
}
