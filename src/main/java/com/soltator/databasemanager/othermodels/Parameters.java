package com.soltator.databasemanager.othermodels;

/** The parameters of an activity's context, such as the milestone reached or the style. */
public class Parameters implements java.io.Serializable {
    public long style_id;
    public int value;
}
