/*
 * Picasso callback that resumes a postponed enter transition once an image load ends, whether it
 * succeeds or fails, so a failed load cannot stall the transition. It acts only when the owning
 * binder's context is a FragmentActivity.
 */
package app.adventure.binders;

import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Callback;

public class PostponedTransitionCallback implements Callback {
    public final BaseBinder owner;
    public PostponedTransitionCallback(BaseBinder transitionOwner) {
        owner = transitionOwner;
    }

    @Override
    public void onError(Exception exc) {
        if (owner.context instanceof FragmentActivity) {
            ((FragmentActivity) owner.context).supportStartPostponedEnterTransition();
        }
    }

    @Override
    public void onSuccess() {
        if (owner.context instanceof FragmentActivity) {
            ((FragmentActivity) owner.context).supportStartPostponedEnterTransition();
        }
    }
}
