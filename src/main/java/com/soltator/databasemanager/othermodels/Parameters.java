package com.soltator.databasemanager.othermodels;

/** The parameters of a notification. */
public class Parameters implements java.io.Serializable {
    public long style_id;
}
