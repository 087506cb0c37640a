package taste;

/**
 * The kinds of taste profile item that the style, region and grape browsers and the taste profile
 * search list and filter on; passed between screens as the "taste profile search type" extra.
 */
public enum TasteCategory {
    WINE_STYLE, REGION, GRAPE
}
