package com.soltator.profile;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.fragments.AchievementsFragment;

import soltator.web.app.R;

/**
 * Another user's style achievements ("arg_user_id", "ARG_ACHIEVEMENT_TYPE" extras), as the taste
 * profile's achievements tab lists them.
 */
public class TasteProfileAchievementsListActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("object_type_id", ObjectTypeId.STYLE);
            bundle.putLong("arg_user_id", getIntent().getLongExtra("arg_user_id", 0L));
            bundle.putSerializable("ARG_ACHIEVEMENT_TYPE", getIntent().getSerializableExtra("ARG_ACHIEVEMENT_TYPE"));
            Fragment fragment = new AchievementsFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_host, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
