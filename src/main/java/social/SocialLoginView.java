package social;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * The social sign-in buttons of a screen; its Google button signs in through SocialLoginHelper
 * for the screen's activity.
 */
public class SocialLoginView extends LinearLayout {
    public final FragmentActivity activity;

    public SocialLoginView(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }
}
