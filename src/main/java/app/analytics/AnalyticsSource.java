package app.analytics;

/**
 * The bands of the market feed, each a view type of the home feed and a source that analytics
 * reports. enabled marks the bands that smart ordering ranks by the user's interactions; the
 * others keep a fixed place.
 */
public enum AnalyticsSource {
    LOADING(false),
    WINE_CLUB_BANNER(true),
    REFERRAL_BANNER(true),
    BAZOOKA(false),
    TOP_BAND(false),
    MERCHANDIZING_MIXED_CASE(false),
    SHOP_TITLE(false),
    MIXED_CASES(true),
    EDITORIAL_ARTICLE(false),
    SUPER_CARD_BEST_FROM_YOUR_WISH_LIST(true),
    SUPER_CARD_WORTH_TASTING_AGAIN(true),
    SUPER_CARD_FAVORITE_REGIONAL_STYLE(true),
    SUPER_CARD_ML_RECOMMENDATION(true),
    SUPER_CARD_BEST_SOLTATOR_DEAL(true),
    SUPER_CARD_TOPLIST(true),
    SUPER_CARD_NUMBER_ONE_WINE(true),
    CELLAR(true),
    COMPUTATIONAL_TOP_LISTS(true),
    EDITORIAL_TOP_LISTS(true),
    SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED(true),
    RECOMMENDED_FOR_YOU(true),
    HANDPICKED_SOLTATOR_OFFERS(true),
    WINES_FROM_YOUR_WISH_LIST(true),
    SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS(true),
    WORTH_TASTING_AGAIN(true),
    FRIENDS_FAVORITES(true),
    BESTSELLERS(true),
    OFFERS_SUBSCRIBE(false),
    STYLE_TASTE_PREFERENCE(true),
    GRAPE_TASTE_PREFERENCE(true),
    REGION_TASTE_PREFERENCE(true),
    PREFERENCE_LIST(true),
    PREFERENCE_SUGGESTIONS(true),
    EXPLORE_SOMETHING_NEW(true),
    PRICE_AGENT_TOP_LIST(true),
    LAST_CARD(false),
    TAKE_OVER_EXPLORE(false),
    EXPLORE(false),
    VINTAGE_LIST(false),
    THANKS_FOR_YOUR_FEEDBACK(false),
    ADD_MORE_FROM_MERCHANT(false);

    public final boolean enabled;

    AnalyticsSource(boolean enabled) {
        this.enabled = enabled;
    }

    /** The super cards of the feed, the bands that share the feed's top slots. */
    public static AnalyticsSource[] superCardTypes() {
        return new AnalyticsSource[]{SUPER_CARD_BEST_FROM_YOUR_WISH_LIST, SUPER_CARD_WORTH_TASTING_AGAIN,
                SUPER_CARD_FAVORITE_REGIONAL_STYLE, SUPER_CARD_ML_RECOMMENDATION, SUPER_CARD_BEST_SOLTATOR_DEAL,
                SUPER_CARD_TOPLIST, SUPER_CARD_NUMBER_ONE_WINE};
    }
}
