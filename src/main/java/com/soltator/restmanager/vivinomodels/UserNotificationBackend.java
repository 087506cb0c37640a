package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.NotificationParameters;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import java.io.Serializable;

/**
 * A notification of the notification centre as the backend sends it, with its parameters, the
 * user it is about and whether it was read.
 */
public class UserNotificationBackend extends UserNotification implements Serializable {
    public NotificationParameters parameters;
    public UserBackend related_user;
    public boolean read;
}
