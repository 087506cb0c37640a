package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import java.io.Serializable;

/**
 * The user's ratings of one wine style, with the user's rankings among friends and in the country.
 */
public class UserWineStyleBackend extends UserWineStyle implements Serializable {
    public MyRankings rankings;

    public void setRanking_country_id(long rankingId) {
        setCountry_ranking_id(rankingId);
    }

    public void setRanking_friends_id(long rankingId) {
        setFriends_ranking_id(rankingId);
    }

    public static class MyRankings implements Serializable {
        public Ranking country;
        public Ranking friends;
    }
}
