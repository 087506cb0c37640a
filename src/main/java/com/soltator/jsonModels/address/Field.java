package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One address field: its title, type, mask, allowed values and how it is prefilled and validated.
 */
public class Field implements Serializable {
    public FieldListEntry list;
    public ExternalPrefills external_prefills;
    public boolean must_validate;
    public ArrayList<String> prefill_fields;
    public String title;
    public FieldListEntry availableLocationsList;
    public String mask;
    public Integer max_length;
    public Type type;

    public enum Type {
        PHONE, NUMERICAL;
    }
}
