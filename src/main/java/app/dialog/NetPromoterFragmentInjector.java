package app.dialog;

import com.soltator.dialogfragments.NetPromoterDialogFragment;

/**
 *  Injects the members of a {@link NetPromoterDialogFragment}.
 */
public interface NetPromoterFragmentInjector {

    /**
     * Called from onAttach at most once per fragment, guarded by its injected flag.
     */
    void injectFragment(NetPromoterDialogFragment fragment);
}
