package ao;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of the questionnaire's price range step that the step reads: its confirm button.
 */
public final class PriceRangeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    public final Button confirm;

    public PriceRangeBinding(ConstraintLayout root, Button confirm) {
        this.root = root;
        this.confirm = confirm;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
