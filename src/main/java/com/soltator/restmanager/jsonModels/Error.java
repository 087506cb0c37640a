package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * An error the backend reports: a machine code such as "invalid_credentials" and a message for
 * the user.
 */
public class Error implements Serializable {
    public String code;
    public String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
