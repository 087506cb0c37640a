package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * The buttons under the review note: the chips to add a flavour or mention a user, and the group
 * of flavour chips.
 */
public final class DecimalReviewButtonsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final Chip addFlavourChip;
    @NonNull
    public final ChipGroup chipGroup;
    @NonNull
    public final Chip userMentionChip;

    public DecimalReviewButtonsBinding(@NonNull ConstraintLayout root, @NonNull Chip addFlavourChip,
                                       @NonNull ChipGroup chipGroup, @NonNull Chip userMentionChip) {
        this.root = root;
        this.addFlavourChip = addFlavourChip;
        this.chipGroup = chipGroup;
        this.userMentionChip = userMentionChip;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
