package jobs;

import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * Posted when a user's wine was changed on this device (for example its place), so the screens
 * showing it refresh.
 */
public final class UserVintageUpdatedEvent {
    public final UserVintage userVintage;

    public UserVintageUpdatedEvent(UserVintage userVintage) {
        this.userVintage = userVintage;
    }
}
