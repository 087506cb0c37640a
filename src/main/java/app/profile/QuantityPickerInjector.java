package app.profile;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

/**
 * Injects the members of a {@link QuantityPickerBottomSheetDialogFragment}.
 */
public interface QuantityPickerInjector {

    /**
     * Called from onAttach at most once per fragment, guarded by its injected flag.
     */
    void injectQuantityPicker(QuantityPickerBottomSheetDialogFragment fragment);
}
