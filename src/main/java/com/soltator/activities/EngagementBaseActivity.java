/*
 * Abstract shared parent of the engagement screens; it adds no members.
 */
package com.soltator.activities;

import app.ui.InjectingEngagementActivity;

public abstract class EngagementBaseActivity extends InjectingEngagementActivity {
}
