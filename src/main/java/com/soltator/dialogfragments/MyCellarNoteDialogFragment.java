package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import listeners.NoteChangedListener;
import soltator.web.app.R;

/**
 * Edits the note of a cellar entry: the field starts with the note of "arg_note", and OK hands the
 * text to the screen, which must be a NoteChangedListener. Cancel changes nothing.
 */
public class MyCellarNoteDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText noteInput = new EditText(requireContext());
        noteInput.setText(requireArguments().getString("arg_note"));
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.note)
                .setView(noteInput)
                .setPositiveButton(R.string.dialog_ok, (dialog, which) ->
                        ((NoteChangedListener) requireActivity()).onNoteChanged(noteInput.getText().toString()))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
