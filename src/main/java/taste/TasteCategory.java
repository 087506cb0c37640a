package taste;

/**
 * The kinds of taste profile item that the style, region and grape browsers and the taste profile
 * search list and filter on; passed between screens as the "taste profile search type" extra.
 */
public enum TasteCategory {
    WINE_STYLE("Styles", "Wine style"), REGION("Regions", "Region"), GRAPE("Grapes", "Grape");

    /** How the kind is named in tracked events: the tab it is listed under, and the preference. */
    public final String tab;
    public final String preference;

    TasteCategory(String tab, String preference) {
        this.tab = tab;
        this.preference = preference;
    }
}
