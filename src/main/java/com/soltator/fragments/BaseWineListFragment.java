package com.soltator.fragments;

import app.profile.HiltBaseFragment2;

/**
 * Adds no members to its superclass.
 */
public class BaseWineListFragment extends HiltBaseFragment2 {
}
