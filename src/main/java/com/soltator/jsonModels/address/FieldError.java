package com.soltator.jsonModels.address;

import java.io.Serializable;

/**
 * A problem the backend found in one address field.
 */
public class FieldError implements Serializable {
    public String field;
    public String message;
}
