/*
 * Adds a case id to the shared request options. The id is set through the builder's constructor or
 * its field, and then copied into the params.
 */
package params;

import app.config.RequestOptions;

/**
 * The options of a request for one case's detail.
 */
public final class CaseDetailParams extends RequestOptions {
    public final String caseId;

    public CaseDetailParams(Builder builder) {
        super(builder);
        this.caseId = builder.caseId;
    }

    public static final class Builder extends RequestOptions.Builder<Builder> {
        public String caseId;

        public Builder(String caseId) {
            this.caseId = caseId;
        }

        /**
         * This constructor leaves caseId null until the field is assigned.
         */
        public Builder() {
        }

        @Override
        public Builder self() {
            return this;
        }
    }
}
