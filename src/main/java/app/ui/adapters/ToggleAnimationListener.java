/*
 * Blocks clicks on the holder's clickable view and shows its overlay while an animation runs, then
 * restores clicks and hides the overlay if it ended fully transparent.
 */
package app.ui.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ToggleAnimationListener extends AnimatorListenerAdapter {
    public final VintageViewHolder owner;

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.owner.clickableView.setClickable(true);
        // Only an alpha of exactly 0 hides it, so an animation ending visible leaves the overlay
        // shown.
        if (this.owner.overlay.getAlpha() == 0.0f) {
            this.owner.overlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.owner.clickableView.setClickable(false);
        this.owner.overlay.setVisibility(View.VISIBLE);
    }

    public ToggleAnimationListener(VintageViewHolder owner) {
        this.owner = owner;
    }
}
