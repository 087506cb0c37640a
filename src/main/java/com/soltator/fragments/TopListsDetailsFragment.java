package com.soltator.fragments;

import app.profile.TopListsDetailsFragmentBase;

/**
 * One top list with its ranked wines, as TopListScreenFragment.createFragment builds it; injected
 * through TopListsDetailsFragmentBase.
 */
public class TopListsDetailsFragment extends TopListsDetailsFragmentBase {
}
