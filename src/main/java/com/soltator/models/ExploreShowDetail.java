/*
 * Serializable holder for a single url string, null until assigned.
 */
package com.soltator.models;

import java.io.Serializable;

public class ExploreShowDetail implements Serializable {
    public String url;
}
