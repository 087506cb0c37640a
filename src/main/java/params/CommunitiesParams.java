package params;

import app.config.RequestOptions;

/**
 * The options of a request for the user's communities.
 */
public final class CommunitiesParams extends RequestOptions {

    public CommunitiesParams(Builder builder) {
        super(builder);
    }

    public static final class Builder extends RequestOptions.Builder<Builder> {

        @Override
        public Builder self() {
            return this;
        }
    }
}
