package com.soltator.dialogfragments;

import app.dialog.HiltPersonalNoteDialogFragment;

/**
 * The dialog that adds or edits the personal note of a wine; its dialog is
 * PersonalNoteDialogFragment, its injection HiltPersonalNoteDialogFragment.
 */
public class AddEditPersonalNoteDialogFragment extends HiltPersonalNoteDialogFragment {
}
