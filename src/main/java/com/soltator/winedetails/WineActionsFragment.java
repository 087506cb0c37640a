/*
 * Fragment subclass that declares no members and adds nothing to BaseFragment.
 */
package com.soltator.winedetails;

import com.soltator.fragments.BaseFragment;

public class WineActionsFragment extends BaseFragment {
}
