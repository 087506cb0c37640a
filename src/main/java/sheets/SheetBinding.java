package sheets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of an achievement card: its shield, the block with the style's name and number of
 * ratings, and the number of styles. Fields are typed loosely, as the binders cast them.
 */
public final class SheetBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout container;
    public final View shield;
    public final View content;
    public final View stylesCount;
    public final View ratingsCount;
    public final View styleName;

    public SheetBinding(@NonNull ConstraintLayout container, ImageView shield, ConstraintLayout content,
            TextView stylesCount, TextView ratingsCount, TextView styleName) {
        this.container = container;
        this.shield = shield;
        this.content = content;
        this.stylesCount = stylesCount;
        this.ratingsCount = ratingsCount;
        this.styleName = styleName;
    }

    @NonNull
    @Override
    public View getRoot() {
        return container;
    }
}
