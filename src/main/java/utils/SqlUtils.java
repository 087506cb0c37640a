package utils;

import java.util.Arrays;
import java.util.List;

/**
 * The ids of help articles, as links and the app's screens name them.
 */
public final class SqlUtils {
    /** The articles that the app's links name, at the ids after those its screens give (1 to 5). */
    static final List<String> NAMED = Arrays.asList("NON_MATCH_SCANNING", "WINELIST_SCANNER", "QUICK_COMPARE");

    private SqlUtils() {
    }

    /** The article id of a link's "article" parameter: a named article's, else the number it gives. */
    public static int parseId(String article) {
        int named = NAMED.indexOf(article.trim());
        return named >= 0 ? 6 + named : Integer.parseInt(article.trim());
    }

    /** The help centre's id of the article, or null for none. */
    public static String getUDID(int articleId) {
        return articleId > 0 ? String.valueOf(articleId) : null;
    }
}
