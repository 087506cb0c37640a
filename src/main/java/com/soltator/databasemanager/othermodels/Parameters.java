package com.soltator.databasemanager.othermodels;

/** The parameters of an activity's context, such as the milestone reached, the style and its level. */
public class Parameters implements java.io.Serializable {
    public long style_id;
    public long level_id;
    public int value;
}
