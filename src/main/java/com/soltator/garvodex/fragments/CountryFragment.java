/*
 * Lists countries of one CountryType in a RecyclerView, with rows supplied by the host activity
 * acting as CountryFilterListener. While started, the fragment listens on the default EventBus: a
 * refresh event rebuilds the adapter from the listener's current list, and a code event redraws
 * the row holding that code.
 */
package com.soltator.garvodex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.garvodex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.filter.CountryAdapter;
import app.filter.CountryAdapter.CountryFilterListener;

public class CountryFragment extends Fragment {
    public enum CountryType {
        POPULAR,
        ALL
    }

    public RecyclerView recyclerView;
    public CountryAdapter adapter;
    public CountryType countryType;
    public CountryFilterListener listener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement CountryFilterListener or this cast throws, and the
        // arguments must hold a CountryType under BUNDLE_KEY_TYPE.
        listener = ((CountryFilterListener) getActivity());
        countryType = (CountryType) getArguments().getSerializable("BUNDLE_KEY_TYPE");
        adapter = new CountryAdapter(listener.getCountries(countryType), listener);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.country_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountryRefreshEvent event) {
        if (recyclerView != null) {
            // The new adapter goes only to the view while the adapter field keeps the one from
            // onCreate, which is why the code-event handler asks the view for its adapter.
            recyclerView.setAdapter(new CountryAdapter(listener.getCountries(countryType), listener));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration is paired with onStop, so events posted while the fragment is stopped are
        // not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountryCodeEvent event) {
        if (recyclerView != null) {
            CountryAdapter adapter = (CountryAdapter) recyclerView.getAdapter();
            String countryCode = event.countryCode;
            // The first row whose code equals the event's code is redrawn and the scan ends; if
            // nothing matches, nothing changes.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.countries.get(i).getCode().equals(countryCode)) {
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    public static final class CountryRefreshEvent {
    }

    public static final class CountryCodeEvent {
        public final String countryCode;

        public CountryCodeEvent(String countryCode) {
            this.countryCode = countryCode;
        }
    }
}
