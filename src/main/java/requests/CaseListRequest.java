package requests;

import app.config.RequestOptions;

/**
 * The options of a request for a case list view: its API name, and the case list stored under a name.
 */
public final class CaseListRequest extends RequestOptions {
    public final String apiName;
    public final String caseListName;

    public CaseListRequest(Builder builder) {
        super(builder);
        this.apiName = builder.apiName;
        this.caseListName = builder.caseListName;
    }

    public static final class Builder extends RequestOptions.Builder<Builder> {
        public String apiName;
        public String caseListName;

        @Override
        public Builder self() {
            return this;
        }
    }
}
