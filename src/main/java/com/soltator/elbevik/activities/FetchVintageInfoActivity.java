/*
 * Concrete activity that takes all its behavior from FetchVintageInfoBaseActivity.
 */
package com.soltator.elbevik.activities;

import app.browse.FetchVintageInfoBaseActivity;

public class FetchVintageInfoActivity extends FetchVintageInfoBaseActivity
{
}
