package com.soltator.activities;

import app.ui.InjectedNotificationsActivity;

/**
 * Adds nothing; all behaviour comes from InjectedNotificationsActivity.
 */
public class NotificationsActivity extends InjectedNotificationsActivity {
}
