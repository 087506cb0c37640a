/*
 * Read-only holder for one award's medal, trophy, score, year, edition and competition; it
 * declares no setters or constructors, so no code here assigns these fields.
 */
package com.soltator.databasemanager.vivinomodels;

/** An award that a vintage won at a competition. */
public class Award implements java.io.Serializable {
    private String medal;
    private String trophy;
    private String score;
    private int year;
    private String edition;
    private Competition competition;

    public String getMedal() {
        return medal;
    }

    public String getTrophy() {
        return trophy;
    }

    public String getScore() {
        return score;
    }

    public int getYear() {
        return year;
    }

    public String getEdition() {
        return edition;
    }

    public Competition getCompetition() {
        return competition;
    }
}
