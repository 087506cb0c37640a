// Stand-in for the support SDK's help article configuration (the help centre is not rebuilt): the article to show.
package yh;

public final class a_2 {
    public final a_3 article;

    public a_2(a_3 article) {
        this.article = article;
    }

    /** The article, by its id. */
    public static final class a_3 {
        public final String articleId;

        public a_3(String articleId) {
            this.articleId = articleId;
        }
    }
}
