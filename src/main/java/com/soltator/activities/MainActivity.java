package com.soltator.activities;

import app.ui.InjectedMainActivity;

/**
 * The home screen that the start and the other screens open: all behaviour comes from
 * MainActivity2, its injection from InjectedMainActivity.
 */
public class MainActivity extends InjectedMainActivity {
}
