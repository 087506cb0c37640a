/*
 * Binds the ranking section of a wine page: world and region rank flags on a stats card, plus a
 * sentence that places this vintage among user vintages of the same style, or of the same region
 * and wine type. The constructor loads the rankings from the vintage or its wine and sets
 * visibility before any bind. On bind, getOrdinalRank queries the local database for user vintages
 * that share the style or region. It sorts their rating averages and returns a dense ordinal. That
 * ordinal is formatted into one of four resource strings, with parts highlighted through
 * wrapInSmokeFont and Html.fromHtml.
 */
package app.solbenor;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.VintageStatisticsDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.views.WineRankingStatsCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.binder.BinderAdapter;
import app.database.AppDatabaseHelper;
import app.misc.FormatUtils;
import app.tasks2.DispatchTask;
import app.ui.holders.WineTypeFormatter;
import text.ColorBuilder;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import soltator.web.app.R;

/**
 * Ranking adapter to show stats data in the wine page
 */

public final class WineRankingAdapter extends BaseBinder {
    /**
     * getRankFraction returns this minus one, i.e. -1, when a ranking cannot be turned into a
     * fraction.
     */
    public static final int DEFAULT_RANK_INDEX = 0;
    public final Vintage vintage;
    public final UserVintage userVintage;
    public final Context context;

    /**
     * Format strings: the nth variants take the highlighted ordinal first, then the style, or the
     * wine type and region name; the best variants take no ordinal.
     */
    public final String nthBestRegionText;
    public final String bestRegionText;
    public final String nthBestStyleText;
    public final String bestStyleText;
    /**
     * Set by loadRanking. Either ranking may stay null, and the section is visible only when at least
     * one is set.
     */
    public RankingItem globalRanking;
    public RankingItem regionRanking;

    public WineRankingAdapter(BinderAdapter wineActivityAdapter, Context context, UserVintage userVintage, Vintage vintage) {
        super(wineActivityAdapter);
        this.userVintage = userVintage;
        this.vintage = vintage;
        this.context = context;
        this.nthBestStyleText = context.getString(R.string.this_is_the_nth_best_style_in_your_history);
        this.bestStyleText = context.getString(R.string.this_is_the_best_style_in_your_history);
        this.nthBestRegionText = context.getString(R.string.this_is_the_nth_best_wine_type_region_name_in_your_history);
        this.bestRegionText = context.getString(R.string.this_is_the_best_wine_type_region_name_in_your_history);
        // Ranking is loaded in the constructor so visible is known before any bind.
        loadRanking(vintage);
    }

    /**
     * Wraps text in an HTML font tag coloured with the hex string of R.color.smoke, for use inside
     * Html.fromHtml; e.g. Merlot becomes <font color="..."> Merlot </font> with that colour filled
     * in.
     */
    public final String wrapInSmokeFont(String str) {
        return ColorBuilder.of("<font color=\"").append(FormatUtils.getHexString(this.context, R.color.smoke)).append("\">").append(str).append("</font>").toString();
    }

    /**
     * Caches the stats card and the style sentence container and text from the wineranking layout.
     */
    public static final class WineRankingViewHolder extends RecyclerView.ViewHolder {

        public final WineRankingStatsCard statsCard;
        public final LinearLayout styleContainer;
        public final TextView styleText;

        public WineRankingViewHolder(View container) {
            super(container);
            statsCard = container.findViewById(R.id.wineRankingNewStatsCard);
            styleContainer = container.findViewById(R.id.containerStyle);
            styleText = container.findViewById(R.id.textViewStyle);
        }
    }

    /**
     * Returns the 1-based dense rank of vintageId among rated vintages that have a UserVintage
     * row, within wines matching stringFilter (a style or region condition). The result is "1" for
     * first place, or a number with its ordinal suffix such as "22nd". It returns null when
     * vintageId is null, when no wine or vintage matches, when the vintage is not among the
     * statistics rows, or when its average is null. All queries run synchronously on the calling
     * thread.
     */
    public final String getOrdinalRank(Long vintageId, WhereCondition stringFilter) {
        if (vintageId == null) {
            return null;
        }

        QueryBuilder<Wine> userWineQueryBuilder = AppDatabaseHelper.getWineDao2().queryBuilder();
        userWineQueryBuilder.where(stringFilter, new WhereCondition[0]);
        List<Wine> listWine = userWineQueryBuilder.list();

        if (listWine != null) {
            int listWineSize = listWine.size();

            ha.f_2.a().d("listWineSize", listWineSize);

            if (listWineSize > 0) {
                // Only the first 999 wine ids go into the IN condition, so wines past them in the
                // query result are not ranked.
                List<Long> listWineIds = new ArrayList<Long>(listWine.size());
                for (Wine wine : listWine) {
                    listWineIds.add(wine.getId());
                }

                QueryBuilder<Vintage> userVintageQueryBuilder = AppDatabaseHelper.getVintageDao2().queryBuilder();
                // Joining UserVintage on its Vintage_id keeps only vintages that have a user
                // vintage row.
                userVintageQueryBuilder.join(UserVintage.class, UserVintageDao.Properties.Vintage_id);

                userVintageQueryBuilder.where(VintageDao.Properties.Wine_id.in(listWineIds.subList(0, Math.min(listWineIds.size(), 999))));

                List<Vintage> vintages = userVintageQueryBuilder.list();
                if (vintages != null && vintages.size() > 0) {

                    List<VintageStatistics> vintageStatistics = new ArrayList<VintageStatistics>(vintages.size());
                    // Statistics are fetched in batches of at most 999 ids. E.g. 2100 vintages
                    // give batches of 999, 999 and 102 at offsets 0, 999 and 1998, and the loop
                    // stops when offset reaches 2997.
                    int offset = 0, splitMulti = 999;
                    while (vintages.size() > offset) {
                        int limit = Math.min(vintages.size() - offset, splitMulti);
                        List<Vintage> splitVintages = vintages.subList(offset, offset + limit);
                        offset += splitMulti;

                        List<Long> ids = new ArrayList<>(splitVintages.size());
                        for (Vintage v : splitVintages) {
                            ids.add(v.getId());
                        }

                        QueryBuilder<VintageStatistics> statisticsQueryBuilder = AppDatabaseHelper.getDaoSession().getVintageStatisticsDao().queryBuilder();
                        // Statistics rows are matched by their own id against the vintage ids, and
                        // that same id is compared with vintageId below.
                        statisticsQueryBuilder.where(ColorBuilder.inList(VintageStatisticsDao.Properties.Id, ids));
                        // This per-batch order is replaced by the sort of the combined list below.
                        statisticsQueryBuilder.orderCustom(VintageStatisticsDao.Properties.Ratings_average, "DESC");
                        vintageStatistics.addAll(statisticsQueryBuilder.list());
                    }

                    // Batches are merged into one order, best average first and null averages last.
                    Collections.sort(vintageStatistics, new Comparator<VintageStatistics>() {
                        @Override
                        public int compare(VintageStatistics a, VintageStatistics b) {
                            Float x = a.getRatings_average();
                            Float y = b.getRatings_average();
                            if (x == null) {
                                return y == null ? 0 : 1;
                            }
                            if (y == null) {
                                return -1;
                            }
                            // The arguments are swapped so that higher averages come first.
                            return Float.compare(y, x);
                        }
                    });

                    // Dense rank: vintages with the same rounded average share a rank
                    long rank = 1;
                    Integer currentAvg = null;

                    for (VintageStatistics statistics1 : vintageStatistics) {
                        Float newAvg = statistics1.getRatings_average();

                        // A null average neither starts nor advances a rank; such rows sort last.
                        if (newAvg != null) {
                            // Averages are compared after truncation to hundredths, so 4.5 and
                            // 4.504 both give 450 and share a rank. E.g. averages 4.5, 4.5, 4.2
                            // and 4.0 get ranks 1, 1, 2 and 3.
                            int compAvg = (int) (statistics1.getRatings_average() * 100);

                            if (currentAvg == null) {
                                currentAvg = compAvg;

                            } else if (currentAvg != compAvg) {
                                currentAvg = compAvg;
                                rank++;
                            }
                        }

                        if (vintageId.longValue() == statistics1.getId()) {
                            if ((currentAvg != null) && (newAvg != null)) {

                                // First place returns the bare "1", which onBindViewHolder checks
                                // to pick the best-of sentence.
                                if (rank == 1) {
                                    return Long.toString(rank);
                                }

                                // Suffix rule: ranks ending in 11, 12 or 13 take th; otherwise the
                                // last digit picks st, nd or rd for 1, 2 and 3, and th for the
                                // rest. E.g. 22 gives 22nd, 112 gives 112th and 104 gives 104th.
                                String token = context.getString(R.string.th);

                                if (rank == 1) {
                                    token = rank + context.getString(R.string.st);

                                } else if ((rank % 100) == 11 || (rank % 100) == 12 || (rank % 100) == 13) {
                                    token = rank + context.getString(R.string.th);

                                } else {
                                    if (rank != 0) {
                                        long r = rank % 10;

                                        if (r == 1) {
                                            token = rank + context.getString(R.string.st);

                                        } else if (r == 2) {
                                            token = rank + context.getString(R.string.nd);

                                        } else if (r == 3) {
                                            token = rank + context.getString(R.string.rd);
                                        } else {
                                            token = rank + context.getString(R.string.th);
                                        }
                                    }
                                }
                                return token;
                            }
                            // The vintage was found but has no average, so the scan stops and null
                            // is returned.
                            break;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Turns rank out of total into a fraction, clamped to 0.01 to 0.99 by the percentage rounded
     * up. Rank 3 of 1000 is 0.3%, rounded up to 1, so it gives 0.01; rank 995 of 1000 is 99.5%, up
     * to 100, so it gives 0.99; rank 50 of 100 stays 0.5. A rank above total, or a total of zero
     * or less, gives -1.
     */
    public final float getRankFraction(final RankingItem ranking) {

        long total = ranking.total;
        long rank = ranking.rank;

        if (rank <= total && total > 0) {
            float fraction =  (rank / (float) total);

            if (Math.ceil(fraction * 100) <= 1) {
                fraction = 0.01f;

            } else if (Math.ceil(fraction * 100) >= 99) {
                fraction = 0.99f;
            }
            return fraction;
        }

        return DEFAULT_RANK_INDEX - 1;
    }

    /**
     * Sets the sentence and shows its container, which onBindViewHolder hides at the start of each
     * bind.
     */
    public final void showRankText(final Spanned bestStyleString, final WineRankingViewHolder holder) {
        holder.styleText.setText(bestStyleString);
        holder.styleContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Prefers the vintage's own rankings when its local statistics status is NORMAL, its year is
     * not empty and it has a vintage ranking. Otherwise it falls back to the wine's rankings if
     * present. If neither applies, both fields keep their previous values.
     */
    public final synchronized void loadRanking(Vintage vintage) {
        try {
            if ((vintage.getLocal_statistics().getStatus() == StatisticsStatus.NORMAL) && (!"".equals(vintage.getYear())) && (vintage.getVintageRanking() != null)) {
                globalRanking = vintage.getVintageRanking().getGlobal();
                regionRanking = vintage.getVintageRanking().getRegion();

            } else if (vintage.getLocal_wine().getWineRanking() != null) {
                globalRanking = vintage.getLocal_wine().getWineRanking().getGlobal();
                regionRanking = vintage.getLocal_wine().getWineRanking().getRegion();
            }

        } catch (Exception e) {
            // Any exception, such as one caused by a getter returning null, is logged and leaves
            // the rankings as they were; visibility is still computed below.
            Log.e("u", "Exception", e);
        }

        // visible is inherited from BaseBinder; the section shows only when at least one ranking
        // is set.
        this.visible = (globalRanking != null) || (regionRanking != null);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolderCommon, int n) {
        final WineRankingViewHolder holder = (WineRankingViewHolder) viewHolderCommon;

        Wine wine = null;
        WineType wineType = null;
        Region region = null;
        WineStyle wineStyle = null;

        // Wine, type, region and style stay null when missing, and each later branch checks them.
        if (this.vintage != null && this.vintage.getLocal_wine() != null) {
            wine = vintage.getLocal_wine();

            if (wine != null) {
                wineType = wine.getType_id();
            }
        }

        if (wine != null && wine.getLocal_region() != null) {
            region = wine.getLocal_region();
        }

        if (wine != null && wine.getWineStyle() != null) {
            wineStyle = vintage.getLocal_wine().getWineStyle();
        }

        // Only the presence of a ranking is passed to the card; the rank values themselves are not
        // read here.
        if (globalRanking != null) {
            holder.statsCard.showWorldRank(true);
        }


        if (regionRanking != null) {
            // An empty name is passed when the region or its name is unknown.
            String regionName = "";

            if (region != null && region.getName() != null) {
                regionName = region.getName();
            }

            holder.statsCard.showRegionRank(true, regionName);
        }

        // Holders are reused, so the sentence from an earlier bind is hidden first and shown again
        // only if a rank is found.
        holder.styleContainer.setVisibility(View.GONE);

        // The sentence needs the user vintage. The style ranking is used when the wine has a
        // style. The region ranking is tried only when the wine has no style, has a region and a
        // known wine type, and the user vintage has no local corrections.
        if (userVintage != null) {
            if (wineStyle != null) {
                if (wineStyle.getName() != null) {
                    // Ranks among user vintages of wines with the same style id.
                    String ordinal = getOrdinalRank(userVintage.getVintage_id(), WineDao.Properties.Style_id.eq(wineStyle.getId()));
                    if (ordinal != null) {
                        if (ordinal.equals("1")) {
                            // The best-of sentence gets only the highlighted style name; the other
                            // sentence puts the highlighted ordinal, e.g. 3rd, first.
                            String value = String.format(bestStyleText, wrapInSmokeFont(wineStyle.getName()));
                            showRankText(Html.fromHtml(value), holder);

                        } else {
                            String value = String.format(nthBestStyleText, wrapInSmokeFont(ordinal), wrapInSmokeFont(wineStyle.getName()));
                            showRankText(Html.fromHtml(value), holder);
                        }
                    }
                }

            } else if (region != null && wineType != null && wineType != WineType.UNKNOWN) {
                if (userVintage.getLocal_corrections() == null) {
                    // Ranks among user vintages of wines from the same region.
                    String ordinal = getOrdinalRank(userVintage.getVintage_id(), WineDao.Properties.Region_id.eq(region.getId()));
                    if (ordinal != null) {

                        if (ordinal.equals("1")) {
                            // When present, the region name is highlighted with a leading space;
                            // otherwise an empty string fills its slot.
                            String value = String.format(bestRegionText, wrapInSmokeFont(WineTypeFormatter.format(wineType, context.getResources())), region.getName() != null ? wrapInSmokeFont(ColorBuilder.of(" ").append(region.getName()).toString()) : "");
                            showRankText(Html.fromHtml(value), holder);

                        } else {
                            String value = String.format(nthBestRegionText, wrapInSmokeFont(ordinal), wrapInSmokeFont(WineTypeFormatter.format(wineType, context.getResources())), region.getName() != null ? wrapInSmokeFont(ColorBuilder.of(" ").append(region.getName()).toString()) : "");
                            showRankText(Html.fromHtml(value), holder);
                        }
                    }
                }
            }
        }

        // Each bind posts a new DispatchTask for this adapter and holder with argument 3, to run
        // 2000 ms later on the binding thread's looper.
        new Handler().postDelayed(new DispatchTask(this, holder, 3), 2000);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new WineRankingViewHolder(com.stripe.android.a_2.f(viewGroup, R.layout.wineranking, viewGroup, false));
    }

}
