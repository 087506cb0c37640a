package requests;

import app.config.RequestOptions;

import base.LoadParams;

/**
 * The options of a write of the date a case was last seen.
 */
public final class CaseDateRequest extends LoadParams {
    public final String caseId;
    public final java.util.Date date;

    public CaseDateRequest(Builder builder) {
        super(builder, 0);
        this.caseId = builder.caseId;
        this.date = builder.date;
    }

    public static final class Builder extends RequestOptions.Builder<Builder> {
        public String caseId;
        public java.util.Date date;

        @Override
        public Builder self() {
            return this;
        }
    }
}
