/*
 * Counts of ratings per star value, read from JSON keys "1" to "5". A key missing from the JSON
 * leaves its count at 0. Each getter and setter reads or writes one of the five int fields.
 * toString lists all five counts, handing the last value and the closing bracket to
 * ColorBuilder.finish.
 */
package com.soltator.jsonModels;

import text.ColorBuilder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Rates implements Serializable {
    private static final long serialVersionUID = -7750805752605487686L;

    @SerializedName("1")
    private int ratingsOne;

    @SerializedName("2")
    private int ratingsTwo;

    @SerializedName("3")
    private int ratingsThree;

    @SerializedName("4")
    private int ratingsFour;

    @SerializedName("5")
    private int ratingsFive;

    @Override
    public String toString() {
        return ColorBuilder.finish(ColorBuilder.newStringBuilder("Rates [ratingsOne=").append(ratingsOne)
                .append(", ratingsTwo=").append(ratingsTwo).append(", ratingsThree=").append(ratingsThree)
                .append(", ratingsFour=").append(ratingsFour).append(", ratingsFive="), ratingsFive, "]");
    }

    public int getRatingsFive() {
        return ratingsFive;
    }

    public int getRatingsFour() {
        return ratingsFour;
    }

    public int getRatingsOne() {
        return ratingsOne;
    }

    public int getRatingsThree() {
        return ratingsThree;
    }

    public int getRatingsTwo() {
        return ratingsTwo;
    }

    public void setRatingsFive(int ratingsFive) {
        this.ratingsFive = ratingsFive;
    }

    public void setRatingsFour(int ratingsFour) {
        this.ratingsFour = ratingsFour;
    }

    public void setRatingsOne(int ratingsOne) {
        this.ratingsOne = ratingsOne;
    }

    public void setRatingsThree(int ratingsThree) {
        this.ratingsThree = ratingsThree;
    }

    public void setRatingsTwo(int ratingsTwo) {
        this.ratingsTwo = ratingsTwo;
    }

}
