/*
 * Shows every place stored in the local database as a list of name rows, after loading the user's
 * wine, the vintage and the label scan named by the intent's ids. Those records and the caller's
 * options sit in public fields of the activity. Each row holder carries the activity, so a tap,
 * handled by a ScannedPlaceClickListener built from that holder and its place, can reach them.
 * onUserVintageChanged passes a change event on to the default event bus.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.analytics.event.Analytics;
import app.database.AppDatabaseHelper;
import jobs.UserVintageUpdatedEvent;

/**
 * Picks where a wine was had from the places stored on this device (no network needed): the
 * picked place is stored on the user's wine (LOCAL_USER_VINTAGE_ID, VINTAGE_ID, local_label_id
 * extras), or only its local id is returned when "from" is AddPriceActivity or return_directly is
 * set.
 */
public class ScannedAtOfflineActivity extends AppCompatActivity {
    /**
     * The app-wide default bus; onUserVintageChanged posts on it.
     */
    public final EventBus eventBus = EventBus.getDefault();
    public final Analytics eventTracker = Analytics.getInstance();
    /**
     * The "from" extra, or null when the intent has none.
     */
    public String callingActivity;
    public boolean returnDirectly;
    /**
     * Each of these three records stays null when its id extra is absent or 0.
     */
    public UserVintage userVintage;
    public Vintage vintage;
    public LabelScan labelScan;

    /** One stored place; a tap picks it. */
    public static final class PlaceClickHolder extends RecyclerView.ViewHolder {
        /**
         * Lets code that is handed only the holder reach the activity's fields.
         */
        public final ScannedAtOfflineActivity activity;

        public PlaceClickHolder(ScannedAtOfflineActivity activity, TextView view) {
            super(view);
            this.activity = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callingActivity = getIntent().getStringExtra("from");
        returnDirectly = getIntent().getBooleanExtra("return_directly", false);
        // 0 is the default for a missing extra and is taken as no id, so nothing is loaded for it.
        long localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
        userVintage = localUserVintageId != 0L ? AppDatabaseHelper.getUserVintageDao2().load(localUserVintageId) : null;
        long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
        vintage = vintageId != 0L ? AppDatabaseHelper.getVintageDao2().load(vintageId) : null;
        long localLabelId = getIntent().getLongExtra("local_label_id", 0L);
        labelScan = localLabelId != 0L ? AppDatabaseHelper.getLabelScanDao2().load(localLabelId) : null;
        // Loaded into a list once here; places stored later show only when the screen is created
        // again.
        List<Place> places = new ArrayList<>(AppDatabaseHelper.getPlaceDao2().loadAll());
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<PlaceClickHolder>() {
            @Override
            public PlaceClickHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // 32 raw pixels on each side, not scaled by screen density.
                row.setPadding(32, 32, 32, 32);
                return new PlaceClickHolder(ScannedAtOfflineActivity.this, row);
            }

            @Override
            public void onBindViewHolder(PlaceClickHolder holder, int position) {
                Place place = places.get(position);
                ((TextView) holder.itemView).setText(place.getName());
                // A new listener on each bind, so a recycled row picks the place now bound to it
                // and not the one it showed before.
                holder.itemView.setOnClickListener(new ScannedPlaceClickListener(holder, place));
            }

            @Override
            public int getItemCount() {
                return places.size();
            }
        });
        setContentView(list);
    }

    /** Tells the screens that show this user's wine that it changed. */
    public final void onUserVintageChanged(UserVintageUpdatedEvent event) {
        // Reposted unchanged, so every subscriber of the default bus receives it.
        eventBus.post(event);
    }
}
