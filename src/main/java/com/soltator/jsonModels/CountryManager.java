/*
 * Serializable record that pairs a UserBackend with a long and a short description string.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;
import java.io.Serializable;

public class CountryManager implements Serializable {
    public UserBackend user;
    public String long_description;
    public String short_description;
}
