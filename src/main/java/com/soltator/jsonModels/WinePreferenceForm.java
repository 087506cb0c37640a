/*
 * Three lists of UserWinePreferenceBasicBackend: the wine types, the interested entries and the
 * uninterested entries. The class holds no logic.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.UserWinePreferenceBasicBackend;
import java.io.Serializable;
import java.util.ArrayList;

public class WinePreferenceForm implements Serializable {
    public ArrayList<UserWinePreferenceBasicBackend> wineTypes;
    public ArrayList<UserWinePreferenceBasicBackend> uninterested;
    public ArrayList<UserWinePreferenceBasicBackend> interested;
}
