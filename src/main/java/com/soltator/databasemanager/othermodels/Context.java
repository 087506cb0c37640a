package com.soltator.databasemanager.othermodels;

/** The context an activity happened in. */
public class Context implements java.io.Serializable {
    public ActivityContextType type;
    public Parameters parameters;
}
