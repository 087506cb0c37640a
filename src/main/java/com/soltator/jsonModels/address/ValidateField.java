/*
 * Result of checking one field: whether it is valid, and a message.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;

public class ValidateField implements Serializable {
    public boolean valid;
    public String message;
}
