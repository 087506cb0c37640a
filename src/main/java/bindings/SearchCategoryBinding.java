/*
 * Gives the logo game's code typed fields for its layout's views: the game surface, the gravity
 * toggle and the retry button, under a ConstraintLayout root. Nothing is looked up or checked
 * here; the constructor only stores the views the caller passes.
 */
package bindings;

import android.view.View;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.KenBurnsButton;
import com.soltator.views.SoltatorLogoTextureView;

/** The views of fragment_soltator_logo_game.xml that the logo game binds. */
public final class SearchCategoryBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final SoltatorLogoTextureView game;
    public final ToggleButton gravity;
    public final KenBurnsButton retry;

    public SearchCategoryBinding(ConstraintLayout root, SoltatorLogoTextureView game, ToggleButton gravity, KenBurnsButton retry) {
        this.root = root;
        this.game = game;
        this.gravity = gravity;
        this.retry = retry;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
