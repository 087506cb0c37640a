/*
 * Builds one RecyclerView list out of sections. The subclass's sectionTypeAt picks the section for
 * each position, the row count is found by probing it, and each row is bound and tapped through
 * its section using its index within that section. Sections call back into this adapter: show-all
 * expands a section, add goes to the activity, and a picked place goes to the subclass. Every type
 * that sectionTypeAt can return must be added with addSection before rows are bound.
 */
package app.vintage.scanlocation;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.ScannedAtActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.EnumMap;

import app.analytics.event.Analytics;
import dispatch.ActionDispatcher;
import soltator.web.app.R;

/**
 * A flat list built from sections: the subclass maps each position to its section type, and the
 * row's index within the section is the number of earlier rows of the same type.
 */
public abstract class LocationSectionAdapter extends RecyclerView.Adapter<LocationSectionAdapter.RowHolder> implements ShowAllSection.Listener, OnlineAddSection.Listener, OfflineSection.Listener {
    public final ScannedAtActivity activity;
    public final boolean readOnly;
    public final double latitude;
    public final double longitude;
    public final boolean selectable;
    /**
     * OnlineSection loads shops only when this is set; otherwise that section stays empty.
     */
    public final boolean showOnline;
    public final ActionDispatcher actionDispatcher;
    public final Analytics eventOccurrences;
    public UserVintage userVintage;
    public LabelScan labelScan;
    public Vintage vintage;
    public boolean saving;
    /**
     * Holds one section per type; adding a type again replaces its section.
     */
    private final EnumMap<SectionType, LocationSection> sections = new EnumMap<>(SectionType.class);

    public LocationSectionAdapter(ScannedAtActivity activity, boolean readOnly, double latitude, double longitude, UserVintage userVintage, LabelScan labelScan, Vintage vintage, boolean selectable, boolean showOnline, ActionDispatcher actionDispatcher, Analytics eventOccurrences) {
        this.activity = activity;
        this.readOnly = readOnly;
        this.latitude = latitude;
        this.longitude = longitude;
        this.userVintage = userVintage;
        this.labelScan = labelScan;
        this.vintage = vintage;
        this.selectable = selectable;
        this.showOnline = showOnline;
        this.actionDispatcher = actionDispatcher;
        this.eventOccurrences = eventOccurrences;
    }

    /** The section type shown at the flat position; past the last row it throws. */
    public abstract SectionType sectionTypeAt(int position);

    public final void addSection(SectionType type, LocationSection section) {
        sections.put(type, section);
    }

    public final LocationSection sectionAt(SectionType type) {
        return sections.get(type);
    }

    /** Index of the position within its section. */
    public final int indexInSection(int position) {
        // Counts earlier positions of the same type, so with HEADER, OFFLINE, OFFLINE,
        // OFFLINE_ADD, position 2 gets index 1; each call walks every position before it.
        SectionType type = sectionTypeAt(position);
        int index = 0;
        for (int i = 0; i < position; i++) {
            if (sectionTypeAt(i) == type) {
                index++;
            }
        }
        return index;
    }

    @Override
    public int getItemCount() {
        // Probes positions from 0 until sectionTypeAt throws one of the two exceptions below, and
        // the first failing position is the count: three rows give 3. Any other exception reaches
        // the caller.
        int count = 0;
        while (true) {
            try {
                sectionTypeAt(count);
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                return count;
            }
            count++;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every type inflates the same layout, and the ordinal keeps rows of different sections
        // apart when views are recycled.
        return sectionTypeAt(position).ordinal();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of simple_list_item_1 is a TextView, hence the cast; attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new RowHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        LocationSection section = sectionAt(sectionTypeAt(position));
        int index = indexInSection(position);
        section.bind(holder.text, index);
        holder.text.setOnClickListener(v -> section.onClick(index));
    }

    /** Expands the collapsed section the show-all row belongs to. */
    @Override
    public void showAll(int index) {
        // Index 0 is the topmost show-all row, which belongs to the offline section while that
        // section has rows and is still collapsed; otherwise the online section expands. With both
        // collapsed, index 0 expands offline and index 1 expands online.
        boolean offlineRowShown = sectionAt(SectionType.OFFLINE).count() > 0 && !((OfflineSection) sectionAt(SectionType.OFFLINE)).expanded;
        if (index == 0 && offlineRowShown) {
            ((OfflineSection) sectionAt(SectionType.OFFLINE)).expanded = true;
        } else {
            ((OnlineSection) sectionAt(SectionType.ONLINE)).expanded = true;
        }
        // Recounts and rebinds all rows, so the expanded section now shows every place.
        notifyDataSetChanged();
    }

    /** Asks for a new place by name: an online shop when online is set. */
    @Override
    public void addPlace(boolean online) {
        activity.askForNewPlace(online);
    }

    @Override
    public abstract void saveScanLocation(Place place);

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public RowHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
