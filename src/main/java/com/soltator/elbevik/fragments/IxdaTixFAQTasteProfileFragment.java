package com.soltator.elbevik.fragments;

import app.elbevik.ui.HiltFragment;

/**
 * The wine club's taste profile page; its screen is IxdaTixTasteProfileFragment, its injection
 * HiltFragment.
 */
public class IxdaTixFAQTasteProfileFragment extends HiltFragment {
}
