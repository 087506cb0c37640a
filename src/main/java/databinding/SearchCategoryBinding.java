package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of a screen made of a list, a toolbar and a button below the list, such as the wine
 * club presentation.
 */
public final class SearchCategoryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final View button;
    @NonNull
    public final View list;
    @NonNull
    public final Toolbar toolbar;

    public SearchCategoryBinding(@NonNull ConstraintLayout root, @NonNull View button, @NonNull View list,
                                 @NonNull Toolbar toolbar, int unused) {
        this.root = root;
        this.button = button;
        this.list = list;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
