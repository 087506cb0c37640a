package com.soltator.databasemanager.vivinomodels;

import java.util.Date;

/** A critic's review of a vintage: a score on the critic's scale. */
public class WineCriticReview implements java.io.Serializable {
    private WineCritic wineCritic;
    private Date reviewed_at;
    private String score;

    public WineCritic getWineCritic() {
        return wineCritic;
    }

    public Date getReviewed_at() {
        return reviewed_at;
    }

    public String getScore() {
        return score;
    }
}
