/*
 * Shows a count in the view's child with id badge, written as "99+" above 99 and optionally
 * bounced with the badge_up_down animation, and hides the badge for zero or negative counts.
 */
package app.misc;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.soltator.views.R;

public class BadgeUtils {
    public static void setBadgeCount(long count, View view, boolean showAnimation) {
        // When the view has no such child, the method only logs an error and changes nothing.
        TextView badge = (TextView) view.findViewById(R.id.badge);

        if (badge == null) {
            Log.e("j", "No badge view defined!");
            return;
        }

        //Let's show or hide the bubble
        if (count > 0) {
            if (count > 99) {
                badge.setText("99+");
            } else {
                badge.setText(String.valueOf(count));
            }
            badge.setVisibility(View.VISIBLE);
            if (showAnimation) {
                Animation animation = AnimationUtils.loadAnimation(badge.getContext(), R.anim.badge_up_down);
                badge.startAnimation(animation);
            }
        } else {
            badge.setVisibility(View.GONE);
        }
    }
}
