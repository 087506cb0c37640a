/*
 * The result of checking an email address: an optional suggestion message, a warning and an error.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class EmailValidityCheckModel implements Serializable {
    public SuggestionModel suggestionModel;
    public String warning;
    public String error;

    public static class SuggestionModel implements Serializable {
        public String message;
    }
}
