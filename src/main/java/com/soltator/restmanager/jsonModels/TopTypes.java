/*
 * A type name paired with an integer percent.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class TopTypes implements Serializable {
    public String name;
    public int percent;
}
