/*
 * Shows the scan-result row on top and, once made visible, one text row for each section the user
 * wine holds. Sections is rebuilt by reload from the user vintage. Position 0 maps to the scan row
 * and position n to the section at index n-1. Each section is described from the wine, and the
 * price is loaded from its DAO on every bind.
 */
package labelscan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.winedetails.NonVintageLabelActivity;

import app.database.AppDatabaseHelper;
import app.gartetia.ScanResultAdapter;
import app.ui.holders.ScanResultViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a label the app could not match: what the user added to its wine (details, price,
 * personal note, review), one row each, in that order, below the scan's own row. Hidden until the screen shows the list.
 */
public final class OrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final NonVintageLabelActivity activity;
    public final LabelScan labelScan;
    public UserVintage userVintage;
    /**
     * After userVintage is changed, reload has to be called so the sections follow it.
     */
    public final Sections sections = new Sections();
    /** The scan's own row, on top: its status and what the user can do about it. */
    public final ScanResultAdapter scanResult;
    public boolean visible;

    public OrdersAdapter(NonVintageLabelActivity activity, LabelScan labelScan, UserVintage userVintage) {
        this.activity = activity;
        this.labelScan = labelScan;
        this.userVintage = userVintage;
        // This adapter is used only to create the scan row's holder; binding goes straight through
        // the holder.
        scanResult = new ScanResultAdapter(null, userVintage, labelScan, activity);
        // Sections are filled before the first layout, but their rows stay hidden while visible is
        // false.
        reload();
    }

    /** The kinds of row, in the order they show. */
    public enum Section { DETAILS, PRICE, NOTE, REVIEW }

    /** Which rows the list holds. */
    public final class Sections {
        /**
         * Holds no duplicates and is sorted by enum order, so rows show as DETAILS, PRICE, NOTE,
         * REVIEW whatever order they were added in.
         */
        public final List<Section> shown = new ArrayList<>();

        /**
         * Removes the details row; in this adapter only addDetails brings it back.
         */
        public void updateDetails() {
            shown.remove(Section.DETAILS);
        }

        public void addDetails(UserVintage userVintage) {
            // A drinking window or a place is enough for the details row.
            if (userVintage.getDrinkingWindow() != null || userVintage.getPlace() != null) {
                put(Section.DETAILS);
            }
        }

        public void updatePrice() {
            shown.remove(Section.PRICE);
        }

        public void addPrice(UserVintage userVintage) {
            if (userVintage.getPrice_id() != null) {
                put(Section.PRICE);
            }
        }

        /**
         * Adds the note row without any check; reload checks for a non-empty note first.
         */
        public void updateNote() {
            put(Section.NOTE);
        }

        public void updateReview(UserVintage userVintage) {
            // Accepts a null wine, unlike the other add methods.
            if (userVintage != null && userVintage.getLocal_review() != null) {
                put(Section.REVIEW);
            }
        }

        void put(Section section) {
            if (!shown.contains(section)) {
                shown.add(section);
                // Sorting with null uses the enum's natural order; for example, adding NOTE to
                // [DETAILS, REVIEW] gives [DETAILS, NOTE, REVIEW].
                shown.sort(null);
            }
        }
    }

    /** Builds the rows again from the user vintage. */
    public void reload() {
        // Clearing first drops sections the wine no longer has; a null wine leaves only the scan
        // row.
        sections.shown.clear();
        if (userVintage != null) {
            sections.addDetails(userVintage);
            sections.addPrice(userVintage);
            // An empty note counts as none, so it gets no row.
            if (userVintage.getPersonal_note() != null && !userVintage.getPersonal_note().isEmpty()) {
                sections.updateNote();
            }
            sections.updateReview(userVintage);
        }
        notifyDataSetChanged();
    }

    public void notifySectionsChanged() {
        notifyDataSetChanged();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        notifyDataSetChanged();
    }

    /** The rating sheet is over the list: the rows show what it changes once it closes. */
    public void onBottomSheetShown() {
        setVisible(true);
    }

    @Override
    public int getItemCount() {
        // The scan row always counts; for example, PRICE and REVIEW give 3 items when visible and
        // 1 when hidden.
        return 1 + (visible ? sections.shown.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the scan row and 0 every section row.
        return position == 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Section rows use the platform's one-line list item, whose text view RowHolder looks up
        // as text1.
        return viewType == 1 ? scanResult.createViewHolder(parent) : new RowHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((ScanResultViewHolder) holder).bind(labelScan, userVintage);
            return;
        }
        ((RowHolder) holder).text.setText(describe(sections.shown.get(position - 1)));
    }

    private String describe(Section section) {
        switch (section) {
            case DETAILS:
                DrinkingWindow window = userVintage.getDrinkingWindow();
                Place place = userVintage.getPlace();
                String details = window == null ? "" : window.getStart_year() + "–" + window.getEnd_year();
                // With a window from 2015 to 2025 and a place, this reads 2015–2025, then a comma
                // and the place name; with only one of them, only that part shows.
                return place == null ? details : details.isEmpty() ? place.getName() : details + ", " + place.getName();
            case PRICE:
                // The price is loaded on every bind; a missing price shows an empty row.
                Price price = AppDatabaseHelper.getPriceDao().load(userVintage.getPrice_id());
                return price == null ? "" : price.getAmount() + " " + price.getCurrency();
            case NOTE:
                return userVintage.getPersonal_note();
            // REVIEW falls to the default case, which shows the local review's note or an empty
            // row.
            default:
                Review review = userVintage.getLocal_review();
                return review == null ? "" : review.getNote();
        }
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public RowHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
