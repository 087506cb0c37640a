package params;

import app.config.RequestOptions;

/**
 * The options of a request for the user's case list: the condition after "from Case".
 */
public final class CaseListParams extends RequestOptions {
    public final String whereClause;

    public CaseListParams(Builder builder) {
        super(builder);
        this.whereClause = builder.whereClause;
    }

    public static final class Builder extends RequestOptions.Builder<Builder> {
        public String whereClause;

        @Override
        public Builder self() {
            return this;
        }
    }
}
