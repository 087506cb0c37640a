/*
 * Wraps one user vintage in a mutable field so it can be passed or swapped.
 */
package app.checkout.state;

import com.soltator.databasemanager.vivinomodels.UserVintage;

public final class UserVintageHolder {
    public UserVintage userVintage;

    public UserVintageHolder(UserVintage userVintage) {
        this.userVintage = userVintage;
    }
}
