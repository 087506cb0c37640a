/*
 * Builds in code a FrameLayout with one OK button wired to an ActionClickListener, then posts a
 * UiTaskRunnable on the root so it runs after onCreate has returned.
 */
package com.soltator.wine_adventure.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.misc.ActionClickListener;
import app.viewmodel.UiTaskRunnable;

/**
 * The chapter's quiz screen: it celebrates with flying badges and closes on its button.
 */
public class QuizActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;

    public FrameLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = new FrameLayout(this);
        Button close = new Button(this);
        close.setText(android.R.string.ok);
        close.setOnClickListener(new ActionClickListener(this, 18));
        rootView.addView(close);
        setContentView(rootView);
        // Posting defers the task until the layout is attached, rather than running it inside
        // onCreate.
        rootView.post(new UiTaskRunnable(this, 5));
    }
}
