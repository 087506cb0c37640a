package com.soltator.databasemanager.othermodels;

import java.util.Date;

/** A step of an adventure chapter, done by an action. */
public class Challenge implements java.io.Serializable {
    public long id;
    public Date completedDate;

    public enum Action {
        SCAN, RATE
    }
}
