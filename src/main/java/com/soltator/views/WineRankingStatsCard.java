package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import soltator.web.app.R;

/**
 * The wine's ranks on the ranking page: its place among the world's wines and among its region's,
 * each as the top share it falls in. A rank line shows once it is switched on; its value comes
 * as a fraction of the wines ranked (0.01 to 0.99), -1 when it cannot be told.
 */
public class WineRankingStatsCard extends LinearLayout {
    private final TextView worldRank;
    private final TextView regionRank;
    private String regionName = "";

    public WineRankingStatsCard(Context context) {
        this(context, null);
    }

    public WineRankingStatsCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        worldRank = new TextView(context);
        regionRank = new TextView(context);
        worldRank.setVisibility(View.GONE);
        regionRank.setVisibility(View.GONE);
        addView(worldRank);
        addView(regionRank);
    }

    public void showWorldRank(boolean show) {
        worldRank.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showRegionRank(boolean show, String regionName) {
        this.regionName = regionName;
        regionRank.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setValueWorldRank(float fraction) {
        if (fraction >= 0) {
            worldRank.setText(getContext().getString(R.string.wine_rank_world, percent(fraction)));
        }
    }

    public void setValueRegionRank(float fraction) {
        if (fraction >= 0) {
            regionRank.setText(getContext().getString(R.string.wine_rank_region, percent(fraction), regionName));
        }
    }

    private static int percent(float fraction) {
        return (int) Math.ceil(fraction * 100);
    }
}
