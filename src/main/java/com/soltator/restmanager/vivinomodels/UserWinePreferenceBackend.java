/*
 * Adds to the basic preference a nullable Long id, with its source and type.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import java.io.Serializable;

public class UserWinePreferenceBackend extends UserWinePreferenceBasicBackend implements Serializable {
    public Long id;
    public Source source;
    public TypeOf typeOf;
}
