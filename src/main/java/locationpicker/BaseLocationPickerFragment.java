/*
 * Builds a ViewPager2 in code, with one page per pickup location. The view model is shared with
 * the activity, and the fragment starts the pickup-locations request from its arguments with a
 * callback that gets the view model. The model's LiveData observer then passes each list it
 * receives to the pager adapter.
 */
package locationpicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.soltator.checkout.viewmodels.LocationPickerViewModel;

import app.checkout.providers.PickupLocationsCallback;
import app.ixdatix.PickupLocationPagerAdapter;

/**
 * The pickup points of a merchant ("merchant_id", "carrier_service_system_id" arguments) that a
 * relay delivery can go to, one page each; a page's select button returns its point to the
 * calling screen as "pickup_location".
 */
public class BaseLocationPickerFragment extends Fragment {
    public LocationPickerViewModel viewModel;
    public PickupLocationPagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewPager2 pager = new ViewPager2(requireContext());
        pagerAdapter = new PickupLocationPagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        // Scoped to the activity, so the model and its loaded locations are shared with the
        // activity's other fragments and outlive this view.
        viewModel = new ViewModelProvider(requireActivity()).get(LocationPickerViewModel.class);
        // Tied to the view lifecycle, so updates stop when the view is destroyed; a null answer or
        // null list leaves the pages as they were.
        viewModel.pickupLocationsLiveData.observe(getViewLifecycleOwner(), locations -> {
            if (locations != null && locations.pickup_locations != null) {
                pagerAdapter.setLocations(locations.pickup_locations);
            }
        });
        // requireArguments throws if the fragment was given no arguments, and a missing
        // "merchant_id" reads as 0.
        Bundle args = requireArguments();
        // The request is sent again each time the view is created.
        viewModel.restInterface.getPickupLocations(args.getLong("merchant_id"), args.getString("carrier_service_system_id"))
                .enqueue(new PickupLocationsCallback(viewModel));
        return pager;
    }
}
