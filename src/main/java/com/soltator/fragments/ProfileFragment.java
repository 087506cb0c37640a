/*
 * Adds nothing of its own; every behaviour comes from ProfileBaseFragment.
 */
package com.soltator.fragments;

import app.profile.ProfileBaseFragment;

public class ProfileFragment extends ProfileBaseFragment {
}
