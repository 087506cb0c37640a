package animation;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

/** Hides the view once its fade-out animation has ended. */
public final class HideAnimatorListener implements ViewPropertyAnimatorListener {

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
