/*
 * Error body that nests a list of FieldError, one per rejected field.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.ArrayList;

public class ValidateFieldErrorResponse implements Serializable {
    public ValidationError error;

    /**
     * The errors list sits one level down, under error.
     */
    public static class ValidationError implements Serializable {
        public ArrayList<FieldError> errors;
    }
}
