/*
 * Names each place in the app that an action can start from, and each constant carries a fixed
 * label string. displayName turns a constant into a screen name. A handful of constants get a
 * mapped name, some of them shared across constants, and all others fall back to their label; null
 * gives "Unknown".
 */
package app.misc;

public enum TrackingSource {
    /**
     * Constant names and labels do not always match word for word, e.g. GLOBAL_SEARCH is labeled
     * "Text Search".
     */
    SERVER_CALL("Server-Call"),
    MYLOG("My-Log"),
    SCAN("Scan"),
    SCAN_WLS("Scan-WLS"),
    SCAN_CM("Scan-CM"),
    SCAN_RETAKE("Scan-Retake"),
    GLOBAL_SEARCH("Text Search"),
    MY_WINES_SEARCH("My-Wines-Search"),
    /**
     * displayName gives "News feed" for this constant rather than its label.
     */
    NEWSFEED("Newsfeed"),
    DEEP_LINK("Deep-Link"),
    PUSH_NOTIFICATION("Push-Notification"),
    USER_NOTIFICATION("User-Notification"),
    RATING_REMINDER("Rating-Reminder"),
    ACTIVITY_DETAILS("Activity Details"),
    PROFILE_LATEST("Profile-Latest"),
    PROFILE_WISHLIST("Profile-Wishlist"),
    PROFILE_TOPRATED("Profile-Top rated"),
    PROFILE_STYLELIST("Profile-Style list"),
    MYPROFILE_LATEST("MyProfile-Latest"),
    MYPROFILE_WISHLIST("MyProfile-Wishlist"),
    MYPROFILE_TOPRATED("MyProfile-Top rated"),
    MYPROFILE_STYLELIST("My Profile-Style list"),
    MY_WINES("My-Wines"),
    MY_WINES_RATED("My-Wines-Rated"),
    MY_WINES_WISHLIST("My-Wines-Wishlist"),
    MY_WINE_STYLE("My-Wine-Style"),
    MY_LOG_RELATED("My-Log-Related"),
    MY_WINES_CELLAR("My-Wines-Cellar"),
    REGIONAL_STYLE("Regional-Style"),
    WINERY("Winery"),
    VINTAGE_COMPARISON("Vintage-Comparison"),
    /**
     * Its label and its displayName result are the same string, as for GLOBAL_SEARCH, MY_WINES and
     * MERCHANT_STOREFRONT.
     */
    SIMILAR_WINES_WINE_PAGE("Wine Page - Similar wines"),
    SIMILAR_WINES_ENGAGEMENT_CARD("Similar-Wines-Engagement-Card"),
    /**
     * displayName gives "WE results" instead of the label.
     */
    WINE_EXPLORER("Wine-Explorer"),
    /**
     * The three toplist constants all map to "Top Lists" in displayName, so only their labels tell
     * them apart.
     */
    TOPLIST_COMPUTATIONAL("Toplist-Computational"),
    TOPLIST_EDITORAIL("Toplist-Editorial"),
    TOPLIST_VC("Toplist-VC"),
    NON_MATCHED_SEARCH("Non-Matched-Search"),
    NON_MATCHED_LIGHT("Non-Matched-Light"),
    CHANGE_WINE("Change-Wine"),
    CHANGE_WINE_SERACH("Change-Wine-Search"),
    CHANGE_WINE_LIGHT("Change-Wine-Light"),
    YOUR_FRIENDS_WINES("Your-Friends-Wines"),
    /**
     * displayName gives "Wine Page - Winery wines" for this constant.
     */
    BEST_OF_WINERY("Best-Of-Winery"),
    MERCHANT_STOREFRONT("Merchant Storefront"),
    SEARCH_MERCHANTS("Search-Merchants"),
    /**
     * displayName maps this constant and SINGLE_CART to the same "Cart - Upselling" name.
     */
    CART_UPSELLING("Cart-Upselling"),
    CART_OVERVIEW("Cart-Overview"),
    SINGLE_CART("Single Cart"),
    ORDER_HISTORY("Order History"),
    PROFILE_RECENT_SCANS("Profile-Recent-Scans"),
    ALL_USER_WINE_STYLE_VINTAGES("All-User-Wine-Style-Vintages"),
    SHOW_ALL_BUYING_OPTIONS("All Buying Options"),
    UNUSABLE_WINE_TOP_VIEW_HOLDER("Unusable-Wine-Top-View-Holder"),
    BASE_LABEL_ACTIVITY("Base-Label-Activity"),
    EDITORIAL_ARTICLE("Editorial-Article"),
    WINE_ADVENTURE("Wine-Adventure"),
    /**
     * Labels are used verbatim, so casing and separators vary between constants; this one is
     * lowercase with an underscore.
     */
    ADVENTURE_CHAPTER("adventure_chapter"),
    PRITARO("pritaro"),
    ENGAGEMENT_CARD_19("Engagement-Card-19"),
    /**
     * displayName gives "Profile Page - Market Band", while the label stays "Profile".
     */
    PROFILE("Profile"),
    MARKET("Market"),
    MERCH_MIXED_CASE("merch-mixed-case"),
    MIXED_CASE("Mixed-case"),
    MARKET_DEALS("Market-Deals"),
    MARKET_DEAL_OF_THE_WEEK("Market-Deal-Of-The-Week"),
    MARKET_EDITORIAL("Market-Editorial"),
    MARKET_WORTH_TASTING_AGAIN("Market-Worth-Tasting-Again"),
    MARKET_BEST_OF_THE_STYLE_YOU_LIKE("Market-Best-Of-The-Style-You-Like"),
    MARKET_COMPUTATIONAL_TOP_LIST("Market-Computational-Top-List"),
    MARKET_FOUND_BY_SOLTATOR_PRICE_AGENT("Market-Found-By-Soltator-Price-Agent"),
    MARKET_FROM_YOUR_WISHLIST("Market-From-Your-Wishlist"),
    MARKET_BESTSELLERS("Market-Bestsellers"),
    MARKET_TASTE_PREFERENCE("Market-Taste-Preference"),
    MARKET_TOP_BAND("Market-Top-Band"),
    MARKET_TAKEOVER_EXPLORE("Market-Takeover-Explore"),
    MARKET_EXPLORE_SOMETHING_NEW("Market-Explore-Something-New"),
    MARKET_FRIENDS_FAVOURITES("Market-Friends-Favourites"),
    MARKET_GUIDE("Market-Guide"),
    MARKET_RECOMMENDED_FOR_YOU_ML("Market-Recommended-For-You-ML"),
    MARKET_SIMILAR_WINES_TO_LAST_SCANNED("Market-Similar-Wines-To-Last-Scanned"),
    MARKET_SIMILAR_WINES_FOR_LAST_RATED_WINE("Market-Similar-Wines-For-Last-Rated-Wine"),
    MARKET_CELLAR_BAND("Market-Cellar-Band"),
    MARKET_TODAY_SUPER_CARD("Market-Today-Super-Card"),
    EXPLORE_RESULTS_ACTIVITY("Explore-Results-Activity"),
    TAKEOVER("Takeover"),
    UNIVERSAL_LINK("Universal-Link"),
    WINE_PAGE_RECOMMENDED_VINTAGES("Wine Page - Recommended vintages"),
    NOTIFICATION_CENTER("Notification-Center"),
    PICK_THE_YEAR("Pick-The-Year"),
    MERCH_WINE_BAND("merch_wine_band"),
    SETTINGS("Settings"),
    /**
     * Wine Club
     */
    WINE_CLUB("Wine Club"),
    /**
     * The label is lowercase "unknown", and displayName returns it for this constant, whereas a
     * null source gives "Unknown".
     */
    UNKNOWN("unknown");

    /**
     * @param source
     * @return display_source
     * Returns mapped screen name for given tracking source
     */
    public static String displayName(TrackingSource source) {
        // Every branch assigns sourceName, and a constant not listed in the switch falls to the
        // default and returns its label unchanged.
        String sourceName;
        if (source != null) {
            switch (source) {
                case GLOBAL_SEARCH:
                    sourceName = "Text Search";
                    break;
                case NEWSFEED:
                    sourceName = "News feed";
                    break;
                case MY_WINES:
                    sourceName = "My-Wines";
                    break;
                case SIMILAR_WINES_WINE_PAGE:
                    sourceName = "Wine Page - Similar wines";
                    break;
                case CART_UPSELLING:
                case SINGLE_CART:
                    sourceName = "Cart - Upselling";
                    break;
                case PROFILE:
                    sourceName = "Profile Page - Market Band";
                    break;
                case BEST_OF_WINERY:
                    sourceName = "Wine Page - Winery wines";
                    break;
                case MERCHANT_STOREFRONT:
                    sourceName = "Merchant Storefront";
                    break;
                case WINE_EXPLORER:
                    sourceName = "WE results";
                    break;
                case TOPLIST_COMPUTATIONAL:
                case TOPLIST_EDITORAIL:
                case TOPLIST_VC:
                    sourceName = "Top Lists";
                    break;
                default:
                    sourceName = source.label;
                    break;
            }
        } else {
            sourceName = "Unknown";
        }
        return sourceName;
    }

    /**
     * The exact string given to each constant, read by displayName's default branch and public to
     * other code.
     */
    public final String label;
    /**
     * Enum constructors are implicitly private; each constant passes its label here once, when the
     * class is initialized.
     */
    TrackingSource(String label) {
        this.label = label;
    }
}
