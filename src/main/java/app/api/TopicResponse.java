package app.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The tree of article topics as the content service answers it.
 */
public class TopicResponse implements Serializable {

    /**
     * A topic with its sub-topics.
     */
    public static class Topic implements Serializable {
        private String name;
        private String label;
        private ArrayList<Topic> children = new ArrayList<>();

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }

        public List<Topic> getChildren() {
            return children;
        }
    }
}
