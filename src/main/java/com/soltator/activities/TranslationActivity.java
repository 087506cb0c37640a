package com.soltator.activities;

import app.ui.DealsHolder;

/**
 * The translation popover of a review or description; its screen is TranslationActivity2, its
 * injection DealsHolder.
 */
public class TranslationActivity extends DealsHolder {
}
