package com.soltator.dialogfragments;

import app.dialog.HiltPersonalNoteDialogFragmentSupport;

/**
 * The personal note dialog on support fragments; its dialog is PersonalNoteDialogFragmentSupport,
 * its injection HiltPersonalNoteDialogFragmentSupport.
 */
public class AddEditPersonalNoteDialogFragmentSupport extends HiltPersonalNoteDialogFragmentSupport {
}
