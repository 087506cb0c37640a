/*
 * Five kinds of notification activity, with NONE among them.
 */
package com.soltator.databasemanager.othermodels;

public enum NotificationActivityType {
    NONE, LIKE, COMMENT, ACOMMENT, MENTION
}
