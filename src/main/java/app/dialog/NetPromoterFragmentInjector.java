package app.dialog;

import com.soltator.dialogfragments.NetPromoterDialogFragment;

/**
 * One-method injector that HiltNetPromoterDialogFragment hands its NetPromoterDialogFragment to.
 */
public interface NetPromoterFragmentInjector {
    void injectFragment(NetPromoterDialogFragment fragment);
}
