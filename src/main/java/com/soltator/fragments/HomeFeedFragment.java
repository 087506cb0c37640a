/*
 * Adds nothing of its own; every behaviour comes from HomeFeedBaseFragment.
 */
package com.soltator.fragments;

import app.profile.HomeFeedBaseFragment;

public class HomeFeedFragment extends HomeFeedBaseFragment {
}
