/*
 * Gives each picture of an article as plain data; Media's private fields have no setter or
 * constructor here, so every getter returns null until something outside the class fills them.
 */
package app.api;

import java.io.Serializable;

/**
 * An article as the content service answers it.
 */
public class ArticleResponse implements Serializable {

    /**
     * One picture of an article.
     */
    public static class Media implements Serializable {
        /**
         * Getters hand the strings back as stored, with no defaults or checks.
         */
        private String id;
        private String label;
        private String type;
        private String url;
        private String description;

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }
    }
}
