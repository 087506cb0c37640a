package params;

import app.config.RequestOptions;

/**
 * The options of a request for a new case: the path it is posted to and its fields.
 */
public final class CreateCaseParams extends RequestOptions {
    public final String path;
    public final Object body;

    public CreateCaseParams(Builder builder) {
        super(builder);
        this.path = builder.path;
        this.body = builder.body;
    }

    public static final class Builder extends RequestOptions.Builder<Builder> {
        public String path;
        public Object body;

        @Override
        public Builder self() {
            return this;
        }
    }
}
