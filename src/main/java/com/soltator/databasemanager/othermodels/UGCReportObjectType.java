package com.soltator.databasemanager.othermodels;

public enum UGCReportObjectType {
    REVIEW, COMMENT, STORY
}
