/*
 * Adds nothing to InjectingDecimalReviewActivity; all its behaviour is inherited unchanged.
 */
package com.soltator.activities;

import app.ui.InjectingDecimalReviewActivity;

public class DecimalReviewActivity extends InjectingDecimalReviewActivity {

	
	
}
