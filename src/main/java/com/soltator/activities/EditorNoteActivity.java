package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ui.EditorNoteStatusBarTask;
import soltator.web.app.R;

/**
 * Shows an editor's note on a wine (the title and note extras) under a ruby toolbar.
 */
public class EditorNoteActivity extends AppCompatActivity {
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_note);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.note)).setText(getIntent().getStringExtra("note"));
        toolbar.post(new EditorNoteStatusBarTask(this));
    }
}
