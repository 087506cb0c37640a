/*
 * Holds one text field of the case form. A caller fills a Builder and calls build with the label
 * and name. The constructor takes the builder's values, but mappings is the builder's own list
 * object, so addMapping calls made after build still show in the field.
 */
package formfields;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field of the case form: its label, the case field it fills and the case fields it maps to.
 */
public final class TextField {
    public final String label;
    public final String name;
    public final boolean required;
    public final int inputType;
    public final String initialValue;
    public final List<String> mappings;

    public TextField(Builder builder, String label, String name) {
        this.label = label;
        this.name = name;
        this.required = builder.required;
        this.inputType = builder.inputType;
        this.initialValue = builder.initialValue;
        this.mappings = builder.mappings;
    }

    public static final class Builder {
        public boolean required;
        /**
         * The input type is 1 unless the caller sets another value before build.
         */
        public int inputType = 1;
        public String initialValue;
        public final List<String> mappings = new ArrayList<>();

        /**
         * Returns the builder so calls chain, as in addMapping(a).addMapping(b).build(label,
         * name); a duplicate name is added again.
         */
        public Builder addMapping(String fieldName) {
            mappings.add(fieldName);
            return this;
        }

        public TextField build(String label, String name) {
            return new TextField(this, label, name);
        }
    }
}
