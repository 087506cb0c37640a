/*
 * Shows the quick compare entries held in compares as card rows and opens the label scan screen
 * from a row or its image. The owning screen clears and refills compares and then notifies; within
 * this class, only removeItem changes the list, and it also deletes the entry. Each bind resolves
 * the wine through vintageOf, formats its average rating and median price, and derives a status
 * line from the label scan. It then loads the scan's image and attaches new listeners.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.winedetails.NonVintageLabelActivity;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Median;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.images.ImageLoader;
import app.misc.VintageHelper;
import app.navigation.ActivityLauncher;
import app.userui.WineCardViewHolder;
import dispatch.ActionDispatcher;
import soltator.web.app.R;

/**
 * The compare screen's rows, one per quick compare entry: the wine with its average rating and
 * median price, the scan's match status and a menu of actions for the entry.
 */
public final class CompareAdapter extends RecyclerView.Adapter<WineCardViewHolder> {
    public static final int DEFAULT_TYPE = 0;

    public final Activity activity;
    /**
     * This is the same object as activity, kept as a Context for the string lookups during
     * binding.
     */
    public final Context context;
    /** Runs the jobs the row actions start, such as saving a picked vintage. */
    public final ActionDispatcher dispatcher;
    /**
     * Filled from outside; every change has to be followed by a notify call so the rows match the
     * list.
     */
    public final List<QuickCompare> compares = new ArrayList<>();

    public CompareAdapter(Activity activity, ActionDispatcher dispatcher) {
        this.activity = activity;
        this.context = activity;
        this.dispatcher = dispatcher;
    }

    /** Deletes the entry at the position and takes its row away. */
    public static void removeItem(CompareAdapter adapter, int position) {
        // Out-of-range positions, such as -1 from a holder already gone, return quietly instead of
        // throwing.
        if (position < 0 || position >= adapter.compares.size()) {
            return;
        }
        // Removes the entry from the list and calls its delete() in one step; after
        // notifyItemRemoved, removing index 1 of 3 makes the old index 2 the new index 1.
        adapter.compares.remove(position).delete();
        adapter.notifyItemRemoved(position);
    }

    /** The wine of an entry: its user vintage's, else its scan's. */
    public static Vintage vintageOf(QuickCompare compare) {
        // A user vintage takes precedence even when its local vintage is null; the scan is read
        // only when no user vintage is attached, and the result is null if the entry has neither.
        if (compare.getUserVintage() != null) {
            return compare.getUserVintage().getLocal_vintage();
        }
        return compare.getLabelScan() != null ? compare.getLabelScan().getVintage() : null;
    }

    /** Opens the scanned label of the entry. */
    public final void handleItemClick(QuickCompare compare, int position) {
        if (compare != null) {
            // The activity must be a FragmentActivity for this cast to succeed.
            ActivityLauncher.openLabelScan((FragmentActivity) activity, compare.getLabelScan(), compare.getUserVintage(), null, null);
        }
    }

    /** Opens the scanned label of the entry at the position, its image carried into the next screen. */
    public final void onImageClick(ImageView image, int position) {
        QuickCompare compare = compares.get(position);
        ActivityLauncher.openLabelScan((FragmentActivity) activity, compare.getLabelScan(), compare.getUserVintage(), image, null);
    }

    @Override
    public WineCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WineCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.compare_wine_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WineCardViewHolder holder, int position) {
        QuickCompare compare = compares.get(position);
        // This is set on every bind because holders are recycled between entries.
        holder.data = compare;
        Vintage vintage = vintageOf(compare);
        TextView name = holder.itemView.findViewById(R.id.compare_name);
        TextView rating = holder.itemView.findViewById(R.id.compare_rating);
        TextView price = holder.itemView.findViewById(R.id.compare_price);
        if (vintage != null) {
            name.setText(VintageHelper.getWineName(vintage) + " " + vintage.getYear());
            Statistics statistics = VintageHelper.getStatistics(vintage);
            // Formats with one decimal in the device locale, so 3.86 shows as 3.9, or 3,9 where
            // the comma is the decimal mark; a null, zero or negative average shows the no-average
            // string.
            rating.setText(statistics != null && statistics.ratingsAverage != null && statistics.ratingsAverage > 0f
                    ? String.format(Locale.getDefault(), "%.1f", statistics.ratingsAverage)
                    : context.getString(R.string.without_average_rating));
            PriceAvailability availability = VintageHelper.findVintage(vintage);
            Median median = availability != null ? availability.getMedian() : null;
            // Formats with two decimals followed by the currency, so an amount of 24.5 shows as
            // 24.50; a missing availability or amount leaves the text empty.
            price.setText(median != null && median.getAmount() != null
                    ? String.format(Locale.getDefault(), "%.2f %s", median.getAmount(), availability.getCurrency())
                    : "");
        } else {
            // Blanks all three texts so a recycled row does not keep the previous entry's values.
            name.setText("");
            rating.setText("");
            price.setText("");
        }
        LabelScan labelScan = compare.getLabelScan();
        MatchStatus matchStatus = labelScan != null ? labelScan.getMatch_status() : null;
        UploadStatus uploadStatus = labelScan != null ? labelScan.getUpload_status() : null;
        // A failed upload takes precedence; otherwise any status other than Matched shows its
        // title, and a matched or missing status leaves the text blank.
        holder.matchStatus.setText(uploadStatus == UploadStatus.Failed ? context.getString(R.string.oops_error)
                : matchStatus != null && matchStatus != MatchStatus.Matched ? context.getString(NonVintageLabelActivity.statusTitle(matchStatus)) : "");
        // the label scan's picture, as the quick compare shows it
        WineImage wineImage = labelScan != null ? labelScan.getWineImage() : null;
        ImageLoader.get().load(wineImage != null ? VintageHelper.getImageUri(wineImage) : null).centerCrop().into(holder.wineImage, null);
        // This listener receives the position fixed at bind time, while the image listener reads
        // the holder's current position when clicked.
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder, position));
        holder.wineImage.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // getBindingAdapterPosition reflects removals made since the bind, so the right
                // entry opens after rows shift.
                onImageClick(holder.wineImage, holder.getBindingAdapterPosition());
            }
        });
        // The overflow button and the status text each get a menu listener holding the bound
        // entry, the holder and the view that was tapped.
        holder.overflowButton.setOnClickListener(new CompareMenuListener(this, holder.overflowButton, compare, holder));
        holder.matchStatus.setOnClickListener(new CompareMenuClickListener(this, holder.matchStatus, compare, holder));
    }

    @Override
    public int getItemCount() {
        return compares.size();
    }
}
