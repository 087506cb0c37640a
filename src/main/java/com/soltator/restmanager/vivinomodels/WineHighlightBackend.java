/*
 * One highlight of a wine as getWineHighlights returns it: the type says why the vintage stands
 * out, and the metadata repeats the wine id with the year, rating average and count, and price.
 * The enum maps each type to three Android resource ids, for its text, colour and badge, so the UI
 * can show any highlight without a switch over types.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import java.io.Serializable;
import soltator.web.app.R;

public class WineHighlightBackend implements Serializable {
    public Metadata metadata;
    public HighlightType highlight_type;
    public long vintage_id;
    public long wine_id;

    public static class Metadata implements Serializable {
        public long wine_id;
        /**
         * The year is a String, as it is in the year path segment of getVintage.
         */
        public String vintage_year;
        public float ratings_average;
        public int ratings_count;
        public PriceAvailabilityResponse.Price price;
    }

    /**
     * What makes the vintage stand out, with the title, its colour and the badge it shows.
     */
    public enum HighlightType {
        top_rated(R.string.highlight_top_rated, R.color.cork_bold, R.drawable.ic_badge_toprated_28dp),
        best_vintage(R.string.highlight_best_vintage, R.color.ruby, R.drawable.ic_best_vintage_24),
        latest_vintage(R.string.highlight_latest_vintage, R.color.smoke_bold, R.drawable.ic_badge_latestvintage_28dp);

        private final int text;
        private final int textColor;
        private final int drawableId;

        HighlightType(int text, int textColor, int drawableId) {
            this.text = text;
            this.textColor = textColor;
            this.drawableId = drawableId;
        }

        public int getText() {
            return text;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getDrawableId() {
            return drawableId;
        }
    }
}
