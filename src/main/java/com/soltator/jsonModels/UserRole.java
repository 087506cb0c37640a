/*
 * Wraps one Role constant, BETA, EMPLOYEE or ADMIN, in its id field.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class UserRole implements Serializable {
    public Role id;

    public enum Role {
        BETA, EMPLOYEE, ADMIN;
    }
}
