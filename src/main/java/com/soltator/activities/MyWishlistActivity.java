/*
 * Lists the user's wishlisted vintages, most recently wishlisted first, and adds a share action to
 * the menu. Sharing needs a network connection and a stored activity visibility of all or
 * authorized. Offline, a toast is shown instead. Online with any other visibility, a privacy
 * notice dialog is shown. Only when both conditions hold does ShareWishlistActivity open.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentTransaction;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.dialogfragments.NotificationDialogFragment;

import network.NetworkUtils;
import app.search.filters.WineListSource;

import soltator.web.app.R;

public class MyWishlistActivity extends BaseWineListActivity {

    @Override
    public final String getListId() {
        return "UV." + UserVintageDao.Properties.Wishlisted_at.columnName + " DESC";
    }

    @Override
    public final String getDefaultSearchText() {
        // The trailing space keeps the appended latest-vintage filter text apart from "IS NOT
        // NULL".
        return "UV." + UserVintageDao.Properties.Wishlisted_at.columnName + " IS NOT NULL "+ getLatestVintageFilter();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // List rows are tagged with the wishlisted action type. This line needs super.onCreate to
        // have already created wineListFragment and its adapter.
        wineListFragment.adapter.actionType = UserVintageUnified.ActionType.WAS_WISHLISTED;
    }

    @Override
    public final int getEmptyLayoutRes() {
        return R.layout.no_wines_wishlist;
    }

    @Override
    public final WineListSource getDefaultWineFilter() {
        return WineListSource.WISHLISTED_WINES;
    }

    @Override
    public final String getListName() {
        return "My wishlist";
    }

    @Override
    public final boolean supportsSearch() {
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // This screen's menu items are inflated before the base class adds its own.
        getMenuInflater().inflate(R.menu.wish_list_colection_rated, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.action_share: {
                if (NetworkUtils.isOnline()) {
                    SharedPreferences wineListPreferences = CoreApplication.instance.getWineListPreferences();
                    // The stored int is an ordinal into UserVisibility, and the default 0 selects
                    // the first constant. A value outside the enum's range throws
                    // ArrayIndexOutOfBoundsException.
                    UserVisibility v = UserVisibility.values()[wineListPreferences.getInt("pref_key_activity_visibility", 0)];
                    if (UserVisibility.all != v && UserVisibility.authorized != v) {
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        // Any notification dialog already shown is removed in the same
                        // transaction, so only one is on screen at a time.
                        Fragment prev = getSupportFragmentManager().findFragmentByTag("notificationDialog");
                        if(prev != null)
                            ft.remove(prev);
                        // The back stack entry lets the Back button dismiss the dialog.
                        ft.addToBackStack(null);
                        NotificationDialogFragment notificationDialogF = NotificationDialogFragment.newInstance(getString(R.string.tooPrivateToShare),
                                getString(R.string.changeYourPrivacySettingsToAnyone), 0);
                        notificationDialogF.show(ft, "notificationDialog");
                    } else {
                        startActivity(new Intent(this, ShareWishlistActivity.class));
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
                // All three share outcomes return true, so the base class never receives this
                // item.
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
