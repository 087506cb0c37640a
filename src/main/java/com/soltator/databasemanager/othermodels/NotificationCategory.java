/*
 * Five notification categories, with NONE among them.
 */
package com.soltator.databasemanager.othermodels;

public enum NotificationCategory {
    NONE, FRIEND_JOINED, MANUAL_MATCHING, STREAM_ACTIVITY, FOLLOW_REQUEST
}
