/*
 * Copies the events that Analytics has recorded into a shared static list, and shows an adapter's
 * events as two-line rows: the name above its properties. Rows are bound from shownEvents, and
 * EventFilter swaps a filtered copy into that field before redrawing.
 */
package analytics2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.analytics.event.Analytics;
import app.profile.ItemFilter;

/**
 * Lists tracked analytics events, each with its properties, for the tracking overview screen.
 */
public final class TrackingOverviewAdapter extends RecyclerView.Adapter<TrackingOverviewAdapter.EventHolder> {

    /** The events tracked so far, as the overview screen last read them. */
    public static final List<TrackedEvent> events = new ArrayList<>();

    public final List<TrackedEvent> allEvents = new ArrayList<>();
    /**
     * Starts as the same list object as allEvents, so events added to allEvents show until a
     * filter replaces this field.
     */
    public List<TrackedEvent> shownEvents = allEvents;

    /** Reads the events that Analytics has recorded into {@link #events}. */
    public static void readRecordedEvents() {
        // Clearing first means each call replaces the earlier snapshot instead of appending
        // duplicates.
        events.clear();
        for (Analytics.TrackedEvent recorded : new ArrayList<>(Analytics.getInstance().recordedEvents)) {
            // Each entry of the property map becomes one element of the payload array, which the
            // row prints with Arrays.toString.
            events.add(new TrackedEvent(recorded.event, recorded.properties.entrySet().toArray()));
        }
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform's two-line item layout supplies the text1 and text2 views that EventHolder
        // looks up.
        return new EventHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(EventHolder holder, int position) {
        TrackedEvent event = shownEvents.get(position);
        holder.name.setText(event.type.name);
        holder.payload.setText(Arrays.toString(event.payload));
    }

    @Override
    public int getItemCount() {
        return shownEvents.size();
    }

    /** One tracked event and its properties. */
    public static final class TrackedEvent {
        public final Analytics.AnalyticsEvent type;
        public final Object[] payload;

        public TrackedEvent(Analytics.AnalyticsEvent type, Object[] payload) {
            this.type = type;
            this.payload = payload;
        }
    }

    /** Shows only the events whose name or properties contain the query. */
    public static final class EventFilter {
        public static int defaultMode;
        public final TrackingOverviewAdapter adapter;

        public EventFilter(TrackingOverviewAdapter adapter) {
            this.adapter = adapter;
        }

        public void filter(String query) {
            // The query must be non-null and is lower-cased before ItemFilter gets it. The result
            // is collected into a new list, so allEvents stays unchanged for the next filter.
            adapter.shownEvents = (List<TrackedEvent>) adapter.allEvents.stream().filter(new ItemFilter(query.toLowerCase(), 1)).collect(Collectors.toList());
            // The whole list is redrawn because any row may have been added or removed.
            adapter.notifyDataSetChanged();
        }
    }

    static final class EventHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView payload;

        EventHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
            payload = itemView.findViewById(android.R.id.text2);
        }
    }
}
