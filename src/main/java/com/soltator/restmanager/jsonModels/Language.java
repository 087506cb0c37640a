/*
 * A translation held as a map from string keys to untyped values.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.util.Map;

public class Language implements Serializable {
    public Map<String,Object> translation;
}
