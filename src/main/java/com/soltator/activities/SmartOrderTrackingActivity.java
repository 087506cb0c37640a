/*
 * Shows when the current app session was launched, as a "yyyy-MM-dd'T'HH:mm:ss" text, above a
 * divided RecyclerView filled by TrackedItemsAdapter.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import app.ui.adapters.TrackedItemsAdapter;
import decorations.DividerDecoration;

import java.text.SimpleDateFormat;
import java.util.Locale;

import soltator.web.app.R;

public class SmartOrderTrackingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_smart_order_tracking);
        TextView lastSessionLaunchTime = (TextView) findViewById(R.id.last_app_session_launch_time);

        // The US locale fixes the digit and separator style; the time is rendered in the device's
        // default time zone, and the pattern carries no zone marker.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String lastSessionValue = simpleDateFormat.format(CoreApplication.sessionLaunchTime);

        lastSessionLaunchTime.setText(new StringBuilder("Last session launch time: ").append(lastSessionValue).toString());

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.addItemDecoration(new DividerDecoration(this));
        mRecyclerView.setAdapter(new TrackedItemsAdapter());
    }
}
