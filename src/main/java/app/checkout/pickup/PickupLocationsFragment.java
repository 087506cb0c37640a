package app.checkout.pickup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.soltator.restmanager.vivinomodels.Location;

import app.analytics.event.Analytics;
import app.checkout.providers.PickupLocationsCallback;
import app.clicks.ClickActionListener;
import locationpicker.BaseLocationPickerFragment;
import soltator.web.app.R;

/**
 * The checkout's pickup points ("merchant_id", "carrier_service_system_id" arguments), with a
 * "search this area" button that looks the points up again around the area shown.
 */
public class PickupLocationsFragment extends BaseLocationPickerFragment {

    /** The views of the pickup points screen. */
    public static final class Binding {
        public final View searchButton;

        public Binding(View root) {
            searchButton = root.findViewById(R.id.search_button);
        }
    }

    public final Analytics analytics = Analytics.tracker();
    public Binding binding;
    public Location currentLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_pickup_locations, container, false);
        root.addView(super.onCreateView(inflater, root, savedInstanceState), 0);
        binding = new Binding(root);
        binding.searchButton.setOnClickListener(new ClickActionListener(this, 19));
        analytics.track(Analytics.AnalyticsEvent.CHECKOUT_PICKUP_LOCATIONS_SHOW);
        return root;
    }

    /** Looks the merchant's pickup points up again for the area around the location. */
    public void searchThisArea(Location location) {
        currentLocation = location;
        Bundle args = requireArguments();
        viewModel.restInterface.getPickupLocations(args.getLong("merchant_id"), args.getString("carrier_service_system_id"))
                .enqueue(new PickupLocationsCallback(viewModel));
    }
}
