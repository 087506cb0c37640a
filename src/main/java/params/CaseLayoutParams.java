package params;

import app.config.RequestOptions;

/**
 * The options of a request for the case form's layout of a record type: the path of its layout.
 */
public final class CaseLayoutParams extends RequestOptions {
    public final String layoutPath;

    public CaseLayoutParams(Builder builder) {
        super(builder);
        this.layoutPath = builder.layoutPath;
    }

    public static final class Builder extends RequestOptions.Builder<Builder> {
        public String layoutPath;

        public Builder(String recordTypeId) {
            this.layoutPath = "services/data/v44.0/sobjects/Case/describe/layouts/" + recordTypeId;
        }

        public Builder() {
        }

        @Override
        public Builder self() {
            return this;
        }
    }
}
