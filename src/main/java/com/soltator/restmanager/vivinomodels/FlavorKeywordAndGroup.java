/*
 * Pairs a flavor keyword with its flavor group so both travel as one Serializable value; the
 * constructor stores the two references as given, with no null check.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.jsonModels.FlavorKeyword;
import java.io.Serializable;

/**
 * A flavor keyword with the flavor group it belongs to.
 */
public class FlavorKeywordAndGroup implements Serializable {
    public FlavorKeyword flavorKeyword;
    public FlavorGroup flavorGroup;

    public FlavorKeywordAndGroup(FlavorKeyword flavorKeyword, FlavorGroup flavorGroup) {
        this.flavorKeyword = flavorKeyword;
        this.flavorGroup = flavorGroup;
    }
}
