package app.dialog;

import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragment;

/**
 *  Injects the members of an {@link AddEditPersonalNoteDialogFragment}.
 */
public interface FragmentInjector {

    /**
     * Called from onAttach at most once per fragment, guarded by its injected flag.
     */
    void injectFragment(AddEditPersonalNoteDialogFragment fragment);
}
