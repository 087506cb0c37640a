package requests;

import app.config.RequestOptions;

/**
 * The options of a request for one list view, by id.
 */
public final class ListViewIdRequest extends RequestOptions {
    public final String listViewId;

    public ListViewIdRequest(Builder builder) {
        super(builder);
        this.listViewId = builder.listViewId;
    }

    public static final class Builder extends RequestOptions.Builder<Builder> {
        public String listViewId;

        @Override
        public Builder self() {
            return this;
        }
    }
}
