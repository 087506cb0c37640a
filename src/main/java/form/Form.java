package form;

import java.util.ArrayList;
import java.util.List;

/**
 * The pre-chat form: its fields in order.
 */
public final class Form {
    public final List<FormField> fields;

    public Form(Builder builder) {
        this.fields = builder.fields;
    }

    public static final class Builder {
        public final List<FormField> fields = new ArrayList<>();
    }
}
