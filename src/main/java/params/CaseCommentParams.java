package params;

import app.config.RequestOptions;

/**
 * The options of a request for a comment posted on a case in a community.
 */
public final class CaseCommentParams extends RequestOptions {
    public final String communityId;
    public final String subjectId;
    public final String text;

    public CaseCommentParams(Builder builder) {
        super(builder);
        this.communityId = builder.communityId;
        this.subjectId = builder.subjectId;
        this.text = builder.text;
    }

    public static final class Builder extends RequestOptions.Builder<Builder> {
        public String communityId;
        public String subjectId;
        public String text;

        @Override
        public Builder self() {
            return this;
        }
    }
}
