package com.soltator.winedetails;

import app.network.BaseFragment;

/**
 * Declares nothing of its own; all behaviour comes from BaseFragment.
 */
public class WineActionsFragment extends BaseFragment {
}
