/*
 * Shows an exact search match as a list whose first row is a header and whose other rows are the
 * matched vintages, so wine rows sit one position after their index in vintages. The header's
 * title comes from the first of deepdive, grape, style and country that is set, falling back to
 * the query. Its description comes from the deep dive or else the style's blurb. Wine rows reuse a
 * compare layout with two views hidden, show name, year and rating, and open the vintage page when
 * tapped.
 */
package app.search2;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.misc.VintageHelper;
import soltator.web.app.R;

/**
 * What a search matched exactly: a header naming the grape, style or country (else the query),
 * with the grape's deep dive or the style's blurb, then the matched wines, each opening its wine
 * page.
 */
public final class GrapeDeepdiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only position 0 gets the header type; every other position is a wine row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_WINE = 1;

    public final AppCompatActivity activity;
    public final FragmentManager fragmentManager;
    public final List<Vintage> vintages;
    public final Grape grape;
    public final WineStyle style;
    public final Country country;
    public final Merchant merchant;
    public final GrapeDeepdive deepdive;
    public final String query;

    public GrapeDeepdiveAdapter(AppCompatActivity activity, FragmentManager fragmentManager, List<Vintage> vintages, Grape grape, WineStyle style,
                                Country country, Merchant merchant, GrapeDeepdive deepdive, String query) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        // A null list becomes empty, so counting and binding need no null checks and the header
        // still shows.
        this.vintages = vintages != null ? vintages : new ArrayList<>();
        this.grape = grape;
        this.style = style;
        this.country = country;
        this.merchant = merchant;
        this.deepdive = deepdive;
        this.query = query;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three vintages, position 0 is the header and positions 1 to 3 are wines.
        return position == 0 ? TYPE_HEADER : TYPE_WINE;
    }

    @Override
    public int getItemCount() {
        // Never below 1, because the header is counted even when no wine matched.
        return 1 + vintages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.search_exact_match_header : R.layout.compare_wine_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // Hidden once, when the view is made; RecyclerView reuses a view only for rows of the same
        // type, so wine rows keep these views hidden.
        if (viewType == TYPE_WINE) {
            view.findViewById(R.id.match_status).setVisibility(View.GONE);
            view.findViewById(R.id.overflow).setVisibility(View.GONE);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (position == 0) {
            // Example: with no deep dive but both a grape and a country, the grape's name wins;
            // with none of the four set, the typed query is the title.
            String title = deepdive != null ? deepdive.getName() : grape != null ? grape.getName()
                    : style != null ? style.getName() : country != null ? country.getName() : query;
            // Only a deep dive or a style has a description; a grape, country or query header gets
            // none, and the next lines hide the view.
            String description = deepdive != null ? deepdive.description : style != null ? style.getBlurb() : null;
            ((TextView) view.findViewById(R.id.exact_match_title)).setText(title);
            TextView descriptionView = view.findViewById(R.id.exact_match_description);
            descriptionView.setText(description);
            descriptionView.setVisibility(description != null ? View.VISIBLE : View.GONE);
            return;
        }
        // Takes one off the position to skip the header.
        final Vintage vintage = vintages.get(position - 1);
        ((TextView) view.findViewById(R.id.compare_name)).setText(VintageHelper.getWineName(vintage) + " " + vintage.getYear());
        Statistics statistics = VintageHelper.getStatistics(vintage);
        ((TextView) view.findViewById(R.id.compare_rating)).setText(statistics != null && statistics.ratingsAverage != null && statistics.ratingsAverage > 0f
                ? String.format(Locale.getDefault(), "%.1f", statistics.ratingsAverage) : "");
        ((TextView) view.findViewById(R.id.compare_price)).setText("");
        // Set again on each bind, so a reused view opens the vintage it now shows, not the one it
        // showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                Intent intent = new Intent();
                // The target is named by a string inside this app's package, so renaming or moving
                // that activity breaks the tap without a compile error.
                intent.setClassName(activity, "com.soltator.activities.VintageDetailsActivity");
                // The opened page has to read the id under this same key.
                intent.putExtra("VINTAGE_ID", vintage.getId());
                activity.startActivity(intent);
            }
        });
    }
}
