/*
 * A question with its answer strings and the previous score. LastScore holds that score in a boxed
 * Integer, which stays null when no score was given.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.ArrayList;

public class NetPromoterScore implements Serializable {
    public ArrayList<String> answers;
    public LastScore last_score;
    public String question;

    public static class LastScore implements Serializable {
        public Integer score;
    }
}
