package app.dialog;

import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragmentSupport;

/**
 *  Injects the members of an {@link AddEditPersonalNoteDialogFragmentSupport}.
 */
public interface SupportInjector {

    /**
     * Called from onAttach at most once per fragment, guarded by its injected flag.
     */
    void injectSupport(AddEditPersonalNoteDialogFragmentSupport fragment);
}
