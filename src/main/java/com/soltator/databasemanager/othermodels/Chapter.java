package com.soltator.databasemanager.othermodels;

import java.util.Date;
import java.util.List;

/** A chapter of an adventure. */
public class Chapter implements java.io.Serializable {
    public String name;
    public String image;
    public List<Challenge> challenges;
    public Date unlockDate;
    public boolean unlocked;
    /** The chapter's text, with its custom views in markdown. */
    public String content;
}
