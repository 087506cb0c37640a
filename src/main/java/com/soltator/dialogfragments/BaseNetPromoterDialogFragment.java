package com.soltator.dialogfragments;

import androidx.fragment.app.DialogFragment;

/**
 * The dialog fragment base of the net promoter survey, below its Hilt base.
 */
public abstract class BaseNetPromoterDialogFragment extends DialogFragment {
}
