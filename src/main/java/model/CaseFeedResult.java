/*
 * Holds a case's feed as a list of posts, each with an id, text, author and creation date, all set
 * once in constructors.
 */
package model;

import java.util.List;

/**
 * A case's feed: its posts in order.
 */
public final class CaseFeedResult {
    /**
     * The list is stored as passed, not copied, and nothing stops it being null.
     */
    public final List<Post> posts;

    public CaseFeedResult(List<Post> posts) {
        this.posts = posts;
    }

    public static final class Post {
        public final String id;
        public final String text;
        public final String author;
        /**
         * The date is kept as a string and is not parsed here.
         */
        public final String createdDate;

        public Post(String id, String text, String author, String createdDate) {
            this.id = id;
            this.text = text;
            this.author = author;
            this.createdDate = createdDate;
        }
    }
}
