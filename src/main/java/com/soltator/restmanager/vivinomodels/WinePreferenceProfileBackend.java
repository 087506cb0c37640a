/*
 * Returned by getWinePreferenceProfile and createWinePreference: preferences split into interested
 * and uninterested.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.ArrayList;

public class WinePreferenceProfileBackend implements Serializable {
    public ArrayList<UserWinePreferenceBackend> interested;
    public ArrayList<UserWinePreferenceBackend> uninterested;
}
