package utils;

/**
 * The ids of help articles, as links and the app's screens name them.
 */
public final class SqlUtils {
    private SqlUtils() {
    }

    /** The article id of a link's "article" parameter. */
    public static int parseId(String article) {
        return Integer.parseInt(article.trim());
    }

    /** The help centre's id of the article, or null for none. */
    public static String getUDID(int articleId) {
        return articleId > 0 ? String.valueOf(articleId) : null;
    }
}
