package com.soltator.activities;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.workers.RemovePersonalNoteWorker;

import app.database.AppDatabaseHelper;
import app.ui.CharCountWatcher;
import events.PersonalNoteSavedEvent;
import soltator.web.app.R;

/**
 * The personal note of a wine in the cellar ("local_user_vintage_id" extra), with the characters
 * left; saving stores it and sends it, an emptied note is removed.
 */
public class MyCellarNoteActivity extends BaseFragmentActivity {
    public int maxCharacters = 512;
    public TextView charCountView;
    public EditText noteInput;
    public UserVintage userVintage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cellar_note);
        userVintage = AppDatabaseHelper.getUserVintageDao().load(getIntent().getLongExtra("local_user_vintage_id", 0L));
        if (userVintage == null) {
            finish();
            return;
        }
        noteInput = findViewById(R.id.edtComments);
        charCountView = findViewById(R.id.txtCharectersRemaining);
        noteInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCharacters)});
        noteInput.addTextChangedListener(new CharCountWatcher(this));
        noteInput.setText(userVintage.getPersonal_note());
        findViewById(R.id.save_note).setOnClickListener(v -> saveNote());
    }

    /** Stores the note; a non-empty one is sent, an empty one is removed on the backend. */
    public void saveNote() {
        String note = noteInput.getText().toString().trim();
        userVintage.setPersonal_note(note);
        userVintage.update();
        if (!TextUtils.isEmpty(note)) {
            jobManager.a(new PersonalNoteSavedEvent(userVintage));
        } else {
            RemovePersonalNoteWorker.enqueueRemoval(userVintage);
        }
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }
}
