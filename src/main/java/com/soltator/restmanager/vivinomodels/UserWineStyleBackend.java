package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import java.io.Serializable;

/**
 * The user's ratings of one wine style, with the user's rankings among friends and in the country.
 */
public class UserWineStyleBackend extends UserWineStyle implements Serializable {
    public MyRankings rankings;

    public static class MyRankings implements Serializable {
        public Ranking country;
        public Ranking friends;
    }
}
