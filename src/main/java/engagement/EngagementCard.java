/*
 * Holds a fixed table of engagement cards, each constant wrapping one immutable Info created when
 * the enum loads. fromId scans the constants for a matching numeric id, so the enum is the only
 * registry of cards. Several constants share the same texts and differ only by id, priority or
 * display rule.
 */
package engagement;

import soltator.web.app.R;

/**
 * The engagement cards shown after a rating: each with its id, texts, image, priority and how
 * often it may show. The order matters: EngagementActivity picks each card's button target by its
 * ordinal.
 */
public enum EngagementCard {
    /**
     * Ids follow the constant names and skip 12 to 15; SIX, SEVEN and EIGHT share their title,
     * subtitle and action, and all rank 5 with noDisp 1, so on screen they look the same and
     * differ only by id and ordinal.
     */
    THREE(new Info(3, R.string.engagement_first_style_title, R.string.engagement_style_subtitle, R.string.engagement_style_action, 5, 1)),
    FOUR(new Info(4, R.string.engagement_six_style_title, R.string.engagement_style_subtitle, R.string.engagement_style_action, 5, 1)),
    FIVE(new Info(5, R.string.engagement_sixteen_style_title, R.string.engagement_style_subtitle, R.string.engagement_style_action, 5, 1)),
    SIX(new Info(6, R.string.engagement_rank_title, R.string.engagement_rank_subtitle, R.string.engagement_rank_action, 5, 1)),
    SEVEN(new Info(7, R.string.engagement_rank_title, R.string.engagement_rank_subtitle, R.string.engagement_rank_action, 5, 1)),
    EIGHT(new Info(8, R.string.engagement_rank_title, R.string.engagement_rank_subtitle, R.string.engagement_rank_action, 5, 1)),
    NINE(new Info(9, R.string.engagement_friends_title, R.string.engagement_friends_subtitle, R.string.engagement_friends_action, 4, 1)),
    TEN(new Info(10, R.string.engagement_ratings_title, R.string.engagement_wine_list_subtitle, R.string.engagement_how_it_works, 3, 1)),
    ELEVEN(new Info(11, R.string.engagement_ratings_title, R.string.engagement_compare_subtitle, R.string.engagement_how_it_works, 3, 1)),
    SIXTEEN(new Info(16, R.string.engagement_similar_title, R.string.engagement_similar_subtitle, R.string.engagement_similar_action, 7, 1)),
    SEVENTEEN(new Info(17, R.string.engagement_share_title, R.string.engagement_share_subtitle, R.string.engagement_share_action, 6, 2)),
    EIGHTEEN(new Info(18, R.string.engagement_share_title, R.string.engagement_share_subtitle, R.string.engagement_share_action, 6, 2)),
    /**
     * NINETEEN is the only card with noDisp 0, and its sortOrder of 10 is the highest, so it ranks
     * above every other card.
     */
    NINETEEN(new Info(19, R.string.engagement_buy_title, R.string.engagement_buy_subtitle, R.string.engagement_buy_action, 10, 0)),
    /**
     * The last five cards have noDisp 3, so under the Info rule each may show three times.
     */
    TWENTY(new Info(20, R.string.engagement_adventure_title, R.string.engagement_adventure_subtitle, R.string.engagement_adventure_action, 8, 3)),
    TWENTY_ONE(new Info(21, R.string.engagement_club_title, R.string.engagement_club_subtitle, R.string.engagement_club_action, 9, 3)),
    TWENTY_TWO(new Info(22, R.string.engagement_club_title, R.string.engagement_club_subtitle, R.string.engagement_club_action, 9, 3)),
    TWENTY_THREE(new Info(23, R.string.engagement_club_title, R.string.engagement_club_subtitle, R.string.engagement_club_action, 9, 3)),
    TWENTY_FOUR(new Info(24, R.string.engagement_club_title, R.string.engagement_club_subtitle, R.string.engagement_club_action, 9, 3));

    /**
     * Set once in the constructor; this Info holds all of the card's state.
     */
    public final Info info;

    EngagementCard(Info info) {
        this.info = info;
    }

    /** The card of an id, or null. */
    public static EngagementCard fromId(int id) {
        // values() returns a new array on each call; the scan stops at the first card with a
        // matching id, and because the ids are distinct, at most one card can match.
        for (EngagementCard card : values()) {
            if (card.info.id == id) {
                return card;
            }
        }
        // An id with no card, such as 12 or 0, yields null, so callers must check the result
        // before reading info.
        return null;
    }

    /**
     * A card's id, texts and image; sortOrder ranks it (highest first); noDisp 0 shows it always,
     * 1 until it was shown, 2 until it was shared, and above 2 that many times.
     */
    public static final class Info {
        public final int id;
        public final int title;
        public final int subTitle;
        public final int action;
        /**
         * The image is not a constructor argument, so every card gets the same engagement_card
         * drawable.
         */
        public final int image = R.drawable.engagement_card;
        public final int sortOrder;
        public final int noDisp;

        /**
         * Package-private, so Info instances come only from code in this package, such as the
         * constants above.
         */
        Info(int id, int title, int subTitle, int action, int sortOrder, int noDisp) {
            this.id = id;
            this.title = title;
            this.subTitle = subTitle;
            this.action = action;
            this.sortOrder = sortOrder;
            this.noDisp = noDisp;
        }
    }
}
