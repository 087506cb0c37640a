/*
 * Gathers what an action on a user vintage needs into one immutable value: the hosting
 * FragmentActivity, the user vintage and a View, taken in that order.
 */
package app.checkout.state;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;

public final class UserVintageActionParams {
    public final FragmentActivity activity;
    public final UserVintage userVintage;
    public final View view;

    public UserVintageActionParams(FragmentActivity activity, UserVintage userVintage, View view) {
        this.activity = activity;
        this.userVintage = userVintage;
        this.view = view;
    }
}
