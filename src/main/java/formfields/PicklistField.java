package formfields;

import java.util.ArrayList;
import java.util.List;

/**
 * A choice field of the case form: its options, the one selected and the case fields it maps to.
 */
public final class PicklistField {
    public final String label;
    public final String name;
    public final boolean required;
    public final List<PicklistOption> options;
    public final PicklistOption selected;
    public final List<String> mappings;

    public PicklistField(Builder builder, String label, String name) {
        this.label = label;
        this.name = name;
        this.required = builder.required;
        this.options = builder.options;
        this.selected = builder.selected;
        this.mappings = builder.mappings;
    }

    public static final class Builder {
        public boolean required;
        public final List<PicklistOption> options = new ArrayList<>();
        public PicklistOption selected;
        public final List<String> mappings = new ArrayList<>();

        public PicklistField build(String label, String name) {
            return new PicklistField(this, label, name);
        }
    }

    /** An option: what it shows and the value it gives the case field. */
    public static final class PicklistOption {
        public final String label;
        public final String value;

        public PicklistOption(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }
}
