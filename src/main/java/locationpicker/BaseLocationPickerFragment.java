package locationpicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.util.ArrayList;
import java.util.List;

import app.http.AccountSession;
import j10.y_2;

/**
 * The pickup points of a merchant ("merchant_id", "carrier_service_system_id" arguments) that a
 * relay delivery can go to; the one tapped returns to the screen as "pickup_location".
 */
public class BaseLocationPickerFragment extends Fragment {
    public final List<PickupLocation> locations = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(requireContext());
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Activity activity = requireActivity();
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("pickup_location", locations.get(position)));
            activity.finish();
        });
        Bundle args = requireArguments();
        AccountSession.getInstance().getRestInterface().getPickupLocations(args.getLong("merchant_id"), args.getString("carrier_service_system_id"))
                .q0(new j10.d_2<List<PickupLocation>>() {
                    @Override
                    public void d(j10.b_2<List<PickupLocation>> call, y_2<List<PickupLocation>> response) {
                        if (response.a() && response.b != null && isAdded()) {
                            locations.clear();
                            locations.addAll(response.b);
                            adapter.clear();
                            for (PickupLocation location : locations) {
                                adapter.add(location.address != null ? location.name + "\n" + location.address.getStreet() + ", " + location.address.getCity() : location.name);
                            }
                        }
                    }

                    @Override
                    public void b(j10.b_2<List<PickupLocation>> call, Throwable reason) {
                    }
                });
        return list;
    }
}
