/*
 * Mirrors the nested JSON of a case feed: each element holds its id, creation date, the text under
 * body and the author's name under actor.
 */
package dto;

import java.util.List;

/**
 * The service's answer with a case's feed elements.
 */
public final class CaseFeedRequest {
    public List<Element> elements;

    public static final class Element {
        public String id;
        public String createdDate;
        public Body body;
        public Actor actor;
    }

    public static final class Body {
        public String text;
    }

    public static final class Actor {
        public String displayName;
    }
}
