package dto;

import java.util.List;

/**
 * The service's answer with the case form's layout: its fields in order.
 */
public final class CaseLayoutRequest {
    public String id;
    public List<Field> fields;

    public static final class Field {
        public String name;
        public String label;
        public String type;
        public boolean required;
    }
}
