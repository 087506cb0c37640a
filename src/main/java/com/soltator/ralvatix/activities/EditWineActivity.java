package com.soltator.ralvatix.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.ralvatix.R;

import app.adapters.DispatchingClickListener;
import app.database.AppDatabaseHelper;
import app.jobs2.UserVintageEvent;
import app.misc.ActionClickListener;

/**
 * Edits which wine a user vintage ("LOCAL_USER_VINTAGE_ID") is: search for another wine, or send it
 * to the experts; reopened with "arg_close" once the wine was changed, it closes with a result.
 */
public class EditWineActivity extends BaseActivity {
    public UserVintage userVintage;
    public TextView wineName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("arg_close", false)) {
            submitChanges();
            return;
        }
        userVintage = AppDatabaseHelper.getUserVintageDao2().load(getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L));
        if (userVintage == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        wineName = new TextView(this);
        wineName.setText(userVintage.getLocal_vintage() != null ? userVintage.getLocal_vintage().getName() : null);
        root.addView(wineName);
        Button search = new Button(this);
        search.setText(R.string.search);
        search.setOnClickListener(view -> startActivity(new Intent(this, EditWineSearchActivity.class)
                .putExtra("arg_user_vintage_id", userVintage.getLocal_id())));
        root.addView(search);
        Button experts = new Button(this);
        experts.setText(R.string.send_to_our_experts);
        experts.setOnClickListener(new DispatchingClickListener(this, 6));
        root.addView(experts);
        Button save = new Button(this);
        save.setText(R.string.save);
        save.setOnClickListener(new ActionClickListener(this, 17));
        root.addView(save);
        setContentView(root);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("arg_close", false)) {
            submitChanges();
        }
    }

    /** Closes the editor, telling the screen that opened it that the wine may have changed. */
    public final void submitChanges() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /** Sends the user vintage again so that the experts match its label, and closes the editor. */
    public static final class SendToExpertsClickListener implements DialogInterface.OnClickListener {
        public final EditWineActivity activity;

        public SendToExpertsClickListener(EditWineActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.jobManager.addJobInBackground(new UserVintageEvent(activity.userVintage));
            activity.submitChanges();
        }
    }
}
