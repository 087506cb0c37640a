package com.soltator.databasemanager.othermodels;

/** How far a user has come in an adventure. */
public class Progress implements java.io.Serializable {
    public ProgressStatus status;

    public enum ProgressStatus {
        STARTED, COMPLETED, NOT_STARTED, VOTED
    }
}
