/*
 * Declares one callback that receives a quantity picker bottom sheet.
 */
package app.profile;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

public interface QuantityPickerVisitor {
    void visitQuantityPicker(QuantityPickerBottomSheetDialogFragment fragment);
}
