/*
 * Carries the fields for creating an account by email, named in snake_case like the other request
 * bodies. The constructor copies its nine arguments without any checks, so nulls pass straight
 * through. firstName and lastName land in first_name and last_name.
 */
package com.soltator.requestbodies;

import java.io.Serializable;

/**
 * A new account by email.
 */
public class CreateNewUserBody implements Serializable {
    public String email;
    public String password;
    public String first_name;
    public String last_name;
    public String image;
    public String state;
    public String country;
    public String language;
    /**
     * A primitive, so unlike the string fields it always holds true or false.
     */
    public boolean newsletters;

    public CreateNewUserBody(String email, String password, String firstName, String lastName, String image, String state, String country, String language, boolean newsletters) {
        this.email = email;
        this.password = password;
        this.first_name = firstName;
        this.last_name = lastName;
        this.image = image;
        this.state = state;
        this.country = country;
        this.language = language;
        this.newsletters = newsletters;
    }
}
