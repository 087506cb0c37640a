/*
 * Shows recorded analytics events in a list. The static event store is read first, then copied
 * into a new adapter's full list. A search field and a reload button are wired to handler classes
 * that get this activity, so they reach the adapter through it.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics2.TrackingOverviewAdapter;
import app.clicks.ClickActionListener;
import app.ui.TrackingSearchListener;

import soltator.web.app.R;

/**
 * Shows the analytics events tracked so far, searchable by name and properties; reload adds the
 * events tracked since.
 */
public class TrackingOverviewActivity extends BaseFragmentActivity {
    public static final int REQUEST_CODE = 7002;

    public TrackingOverviewAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_overview);
        // The base screen's notifications menu stays hidden on this page.
        showNotificationsMenu = false;

        // The static store is read before the adapter copies it, so the copy holds the events
        // recorded so far rather than an older or empty set.
        TrackingOverviewAdapter.readRecordedEvents();
        adapter = new TrackingOverviewAdapter();
        adapter.allEvents.addAll(TrackingOverviewAdapter.events);
        RecyclerView list = findViewById(R.id.tracking_events);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        ((SearchView) findViewById(R.id.tracking_search)).setOnQueryTextListener(new TrackingSearchListener(this));
        findViewById(R.id.tracking_reload).setOnClickListener(new ClickActionListener(this, 9));
    }
}
