package fragment.callbacks;

import com.soltator.fragments.takeover.BaseFragment;
import com.soltator.views.PicassoHelper;

/**
 * Reports the blur as finishing once the fragment is no longer added.
 */
public final class FragmentBlurCallback implements PicassoHelper.BlurCallback {

    public final BaseFragment fragment;

    public FragmentBlurCallback(final BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Read again on every call, so it turns true as soon as the fragment is removed.
     */
    @Override
    public final boolean isFinishing() {
        return !fragment.isAdded();
    }
}
