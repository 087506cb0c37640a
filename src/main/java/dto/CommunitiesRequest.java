package dto;

import java.util.List;

/**
 * The service's answer with the user's communities.
 */
public final class CommunitiesRequest {
    public List<Community> communities;

    public static final class Community {
        public String id;
        public String name;
        public String siteUrl;
    }
}
