package params;

import app.config.RequestOptions;

/**
 * The options of a request for the feed of a case in a community.
 */
public final class CaseFeedParams extends RequestOptions {
    public final String communityId;
    public final String recordId;

    public CaseFeedParams(Builder builder) {
        super(builder);
        this.communityId = builder.communityId;
        this.recordId = builder.recordId;
    }

    public static final class Builder extends RequestOptions.Builder<Builder> {
        public String communityId;
        public String recordId;

        @Override
        public Builder self() {
            return this;
        }
    }
}
