/*
 * Replaces the parent's tried list with an AchievementsFragment fixed to styles, passing on the
 * user id and achievement type from the intent.
 */
package com.soltator.profile;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.fragments.AchievementsFragment;

/**
 * Another user's style achievements ("arg_user_id", "ARG_ACHIEVEMENT_TYPE" extras), as the taste
 * profile's achievements tab lists them.
 */
public class TasteProfileAchievementsListActivity extends TasteProfileListActivity {

    @Override
    public Fragment createFragment() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("object_type_id", ObjectTypeId.STYLE);
        // A missing user id is passed on as 0.
        bundle.putLong("arg_user_id", getIntent().getLongExtra("arg_user_id", 0L));
        // Passed through unchanged, and it is null when the extra is absent.
        bundle.putSerializable("ARG_ACHIEVEMENT_TYPE", getIntent().getSerializableExtra("ARG_ACHIEVEMENT_TYPE"));
        Fragment fragment = new AchievementsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
