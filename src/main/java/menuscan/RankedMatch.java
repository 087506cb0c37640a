package menuscan;

/**
 * A match found on a scanned wine list, ranked among the others by its vintage's rating.
 */
public interface RankedMatch {
}
