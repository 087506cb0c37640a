package params;

import app.config.RequestOptions;

/**
 * The options of a request for the default values of the case form's quick action.
 */
public final class DefaultValuesParams extends RequestOptions {
    public final String actionName;

    public DefaultValuesParams(Builder builder) {
        super(builder);
        this.actionName = builder.actionName;
    }

    public static final class Builder extends RequestOptions.Builder<Builder> {
        public String actionName;

        public Builder(String recordTypeId) {
            this.actionName = "Case." + recordTypeId;
        }

        public Builder() {
        }

        @Override
        public Builder self() {
            return this;
        }
    }
}
