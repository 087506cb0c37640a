package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.NotificationParameters;
import java.io.Serializable;

public class UserNotificationBackend implements Serializable {
    public NotificationParameters parameters;
}
