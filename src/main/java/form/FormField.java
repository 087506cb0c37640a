package form;

/**
 * A field of the pre-chat form: the chat item it asks for, under the case field name.
 */
public final class FormField {
    public final String name;
    public final ChatItem item;
    public final boolean required;
    public final boolean masked;
    public final boolean editable;

    public FormField(Builder builder) {
        this.name = builder.name;
        this.item = builder.item;
        this.required = builder.required;
        this.masked = builder.masked;
        this.editable = builder.editable;
    }

    public static final class Builder {
        public String name;
        public ChatItem item;
        public boolean required;
        public boolean masked;
        public boolean editable;
    }
}
