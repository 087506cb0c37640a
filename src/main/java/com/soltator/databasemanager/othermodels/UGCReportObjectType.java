package com.soltator.databasemanager.othermodels;

import java.util.Locale;

/** The kinds of user content that can be reported. */
public enum UGCReportObjectType {
    REVIEW, COMMENT, STORY;

    public String getEntityNameForTracking() {
        return name().charAt(0) + name().substring(1).toLowerCase(Locale.ROOT);
    }
}
