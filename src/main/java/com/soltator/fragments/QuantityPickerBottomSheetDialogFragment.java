/*
 * Declares no members, so every behaviour is inherited from HiltBaseFragment.
 */
package com.soltator.fragments;

import app.profile.HiltBaseFragment;

public class QuantityPickerBottomSheetDialogFragment extends HiltBaseFragment {
}
