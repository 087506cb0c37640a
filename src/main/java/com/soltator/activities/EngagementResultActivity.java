package com.soltator.activities;

import android.os.Bundle;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.database.AppDatabaseHelper;
import app.dispatch2.CallbackAdapter;
import app.misc.EngagementCardLauncher;
import app.misc.FirebaseHelper;

/**
 * After a rating ("local_user_vintage_id" extra), shows the engagement card that fits it; the
 * launcher tells onResult whether one was shown, and the screen closes when none was.
 */
public class EngagementResultActivity extends BaseFragmentActivity {
    public EngagementCardLauncher launcher;
    public boolean cardShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long localUserVintageId = getIntent().getLongExtra("local_user_vintage_id", 0L);
        UserVintage userVintage = AppDatabaseHelper.getUserVintageDao().load(localUserVintageId);
        launcher = new EngagementCardLauncher(CoreApplication.instance.getWineListPreferences(), FirebaseHelper.getInstance());
        launcher.host = new CallbackAdapter(this, 0);
        launcher.showEngagementCard(this, userVintage, null, null,
                userVintage != null ? userVintage.getLocal_vintage() : null,
                userVintage != null && userVintage.getVintage_id() != null ? userVintage.getVintage_id() : 0L,
                localUserVintageId, null, null, null, getIntent().getData());
    }

    /** Whether the launcher showed an engagement card; without one there is nothing to show here. */
    public void onResult(boolean shown) {
        cardShown = shown;
        if (!shown) {
            supportFinishAfterTransition();
        }
    }
}
