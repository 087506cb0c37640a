package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Median;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.checkout.state.QuickCompareHolder;
import app.database.AppDatabaseHelper;
import app.misc.VintageHelper;
import compare.WineComparisonEvent;
import soltator.web.app.R;

/**
 * The compare screen: the wines of the quick compare list side by side, newest first, each with
 * its average rating and median price. It shows them again when the list changes.
 */
public abstract class WineTypeIcons extends BaseFragmentActivity {
    public final List<Vintage> comparedVintages = new ArrayList<>();
    public RecyclerView compareList;
    public TextView emptyView;

    /**
     * Retakes a failed scan of the compare list: its label goes back to waiting for upload and
     * matching, and the list shows it again. The job queue is the caller's.
     */
    public static void handle(QuickCompareHolder holder, y4.m_2 jobManager) {
        LabelScan labelScan = holder.quickCompare == null ? null : holder.quickCompare.getLabelScan();
        if (labelScan == null) {
            return;
        }
        labelScan.setUpload_status(null);
        labelScan.setMatch_status(MatchStatus.None);
        labelScan.update();
        j00.b_2.b().h(new WineComparisonEvent());
    }

    /** Injects the screen's own members; its context listener runs it once. */
    public void injectOnce() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compare_wines_activity);
        compareList = findViewById(R.id.compare_list);
        emptyView = findViewById(R.id.compare_empty);
        compareList.setLayoutManager(new LinearLayoutManager(this));
        compareList.setAdapter(new CompareAdapter());
        loadComparedVintages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineComparisonEvent event) {
        loadComparedVintages();
    }

    /** Reads the quick compare list; each entry stands for the vintage of its user vintage or label scan. */
    public void loadComparedVintages() {
        comparedVintages.clear();
        List<QuickCompare> entries = AppDatabaseHelper.getQuickCompareDao().queryBuilder()
                .orderDesc(QuickCompareDao.Properties.CreatedOn).list();
        for (QuickCompare entry : entries) {
            Vintage vintage = null;
            if (entry.getUserVintage() != null) {
                vintage = entry.getUserVintage().getLocal_vintage();
            } else if (entry.getLabelScan() != null) {
                vintage = entry.getLabelScan().getVintage();
            }
            if (vintage != null) {
                comparedVintages.add(vintage);
            }
        }
        compareList.getAdapter().notifyDataSetChanged();
        emptyView.setVisibility(comparedVintages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** One compared wine: its name, average rating and median price. */
    public static final class CompareHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView rating;
        public final TextView price;

        public CompareHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.compare_name);
            rating = itemView.findViewById(R.id.compare_rating);
            price = itemView.findViewById(R.id.compare_price);
        }
    }

    public final class CompareAdapter extends RecyclerView.Adapter<CompareHolder> {
        @Override
        public CompareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CompareHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.compare_wine_item, parent, false));
        }

        @Override
        public void onBindViewHolder(CompareHolder holder, int position) {
            Vintage vintage = comparedVintages.get(position);
            holder.name.setText(VintageHelper.getWineName(vintage) + " " + vintage.getYear());
            Statistics statistics = VintageHelper.getStatistics(vintage);
            holder.rating.setText(statistics != null && statistics.ratingsAverage != null && statistics.ratingsAverage > 0f
                    ? String.format(Locale.getDefault(), "%.1f", statistics.ratingsAverage)
                    : getString(R.string.without_average_rating));
            PriceAvailability availability = VintageHelper.findVintage(vintage);
            Median median = availability != null ? availability.getMedian() : null;
            holder.price.setText(median != null && median.getAmount() != null
                    ? String.format(Locale.getDefault(), "%.2f %s", median.getAmount(), availability.getCurrency())
                    : "");
        }

        @Override
        public int getItemCount() {
            return comparedVintages.size();
        }
    }
}
