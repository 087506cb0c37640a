/*
 * Extends SoltatorEditTextPrefsDialogFragment, adding only the int constant
 * NON_EMPTY_REQUEST_CODE, set to 0.
 */
package com.soltator.settings;

public class NonEmptyEditTextPrefsDialogFragment extends SoltatorEditTextPrefsDialogFragment {

    public static final int NON_EMPTY_REQUEST_CODE = 0;

}
