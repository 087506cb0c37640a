package params;

import app.config.RequestOptions;

/**
 * The options of a request for a case form's state: the case and its record type.
 */
public final class CaseStateParams extends RequestOptions {
    public final String caseId;
    public final String recordTypeId;

    public CaseStateParams(Builder builder) {
        super(builder);
        this.caseId = builder.caseId;
        this.recordTypeId = builder.recordTypeId;
    }

    public static final class Builder extends RequestOptions.Builder<Builder> {
        public String caseId;
        public String recordTypeId;

        @Override
        public Builder self() {
            return this;
        }
    }
}
