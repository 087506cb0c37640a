/*
 * Names an autocomplete service and its logo, both as plain strings; AddressFormat references it.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;

public class AutocompleteFinder implements Serializable {
    public String service_logo;
    public String service;
}
