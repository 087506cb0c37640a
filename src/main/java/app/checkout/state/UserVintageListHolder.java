/*
 * Holds a list of user vintages in a final field, stored as passed without copying.
 */
package app.checkout.state;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.List;

public final class UserVintageListHolder {
    public final List<UserVintage> userVintages;

    public UserVintageListHolder(List<UserVintage> list) {
        this.userVintages = list;
    }
}
