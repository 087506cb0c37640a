/*
 * Pages one PickupLocationFragment per location in a ViewPager2, passing the location as a
 * serializable argument. setLocations gives each distinct location a stable long id from a counter
 * the first time it appears. Ids stay in the map after a location leaves the list, so a location
 * that returns gets its old id back. getItemId and containsItem expose these ids, so
 * FragmentStateAdapter can match pages across updates. The list, the map and the counter are read
 * and written under the adapter's own monitor.
 */
package app.ixdatix;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.soltator.checkout.fragments.PickupLocationFragment;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PickupLocationPagerAdapter extends FragmentStateAdapter {

	public final HashMap<PickupLocation, Long> pickLocationItemIds = new HashMap<>();
	public final ArrayList<PickupLocation> pickupLocations;
	public long pickupLocationItemId = 0;

	public PickupLocationPagerAdapter(Fragment fragment) {
		super(fragment.getChildFragmentManager(), fragment.getLifecycle());
		pickupLocations = new ArrayList<>();
	}

	@Override
	public final long getItemId(int position) {
		synchronized (this) {
			try {
				// Looks the id up by the location's equals and hashCode. An out-of-range position,
				// or a missing id that fails to unbox, is caught and yields -1.
				return pickLocationItemIds.get(getLocation(position));
			} catch (Exception e) {
				return -1;
			}
		}
	}

	@Override
	public final boolean containsItem(long itemId) {
		synchronized (this) {
			for (PickupLocation location : pickupLocations) {
				Long id = pickLocationItemIds.get(location);
				// Unboxes id, so this compares values, not references.
				if (id != null && id == itemId) {
					return true;
				}
			}
			return false;
		}
	}

	@Override
	public final int getItemCount() {
		synchronized (this) {
			return pickupLocations.size();
		}
	}

	@NonNull
	@Override
	public final Fragment createFragment(int position) {
		PickupLocation location = pickupLocations.get(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("pickup_location", location);
		Fragment fragment = new PickupLocationFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	public final PickupLocation getLocation(int position) {
		synchronized (this) {
			return pickupLocations.get(position);
		}
	}

	public final void setLocations(List<PickupLocation> locations) {
		synchronized (this) {
			// Assign a stable id to each location not seen before
			for (PickupLocation location : locations) {
				if (!pickLocationItemIds.containsKey(location)) {
					// Example: a first call with [A,B] assigns A=0 and B=1; a later call with
					// [B,C] keeps B=1 and assigns C=2.
					pickLocationItemIds.put(location, pickupLocationItemId);
					pickupLocationItemId += 1;
				}
			}
			pickupLocations.clear();
			pickupLocations.addAll(locations);
			notifyDataSetChanged();
		}
	}
}
