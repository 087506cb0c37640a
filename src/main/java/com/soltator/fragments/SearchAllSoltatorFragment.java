package com.soltator.fragments;

import app.profile.SearchAllFragmentBase;

/**
 * The all-wines page of the search screen. All behaviour comes from SearchAllFragmentBase.
 */
public class SearchAllSoltatorFragment extends SearchAllFragmentBase {
}
