/*
 * Runs when an animation on the given activity ends: it may launch a follow-up screen, then ends
 * the activity with an OK result.
 */
package app.pritaro.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;

import com.soltator.wine_adventure.activities.PritaroActivity;

/** Once the pritaro has slid away, opens what it leads to and closes it. */
public final class PritaroAnimatorListener extends AnimatorListenerAdapter {
    public final PritaroActivity activity;
    public final Intent intent;

    public PritaroAnimatorListener(PritaroActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (intent != null) {
            activity.startActivity(intent);
        }
        // The result is set before finish so that the caller receives it; a null intent skips only
        // the launch.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
