package requests;

import app.config.RequestOptions;

import base.LoadParams;

/**
 * The options of a write of whether a case is flagged unviewed.
 */
public final class FlagRequest extends LoadParams {
    public final String caseId;
    public final boolean flagged;

    public FlagRequest(Builder builder) {
        super(builder, 1);
        this.caseId = builder.caseId;
        this.flagged = builder.flagged;
    }

    public static final class Builder extends RequestOptions.Builder<Builder> {
        public String caseId;
        public boolean flagged;

        @Override
        public Builder self() {
            return this;
        }
    }
}
