/*
 * Lets several screens post a small UI step as a Runnable that holds a target object, an int value
 * and an action code. Action 0 smooth-scrolls a recycler view to the position in value. Action 1
 * shows a snackbar whose text is the string resource in value, then hides the host's loading
 * state. Action 2 shows and animates an onboarding percentage, and any other code advances a
 * carousel. The target must be the type that the chosen action casts to, or run throws
 * ClassCastException.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.activities.ActivityScrollHelper;
import com.soltator.elbevik.activities.UserPreferenceActivity;

import app.browse.CarouselAutoScrollTask;
import app.checkout2.LocationFinder;
import app.profile.RatioAnimatorUpdater;
import app.profile.UserProfileFragment;
import checkout.billing.AddressFinderCallback;

import soltator.web.app.R;

// Runs one of several UI actions on the target, chosen by action.
public final class DispatchRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final int value;

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                ActivityScrollHelper scrollHelper = (ActivityScrollHelper) this.target;
                // value is taken as an adapter position, so it must lie within the list's item
                // range.
                scrollHelper.binding.recyclerView.smoothScrollToPosition(value);
                return;
            }
            case 1: {
                LocationFinder locationFinder = (LocationFinder) this.target;
                Snackbar snackbar = Snackbar.make(((AddressFinderCallback) locationFinder.host).activity.findViewById(android.R.id.content), value, 0);
                snackbar.setTextColor(-65536);
                snackbar.show();
                ((AddressFinderCallback) locationFinder.host).hideLoading();
                return;
            }
            case 2: {
                UserProfileFragment fragment = (UserProfileFragment) this.target;
                fragment.onboardingPercentText.setText(fragment.getString(R.string.profile_onboarding_percent_complete, Integer.valueOf(value)));
                // The animation runs only when the bar's layout params are ConstraintLayout
                // params; otherwise only the percentage text changes.
                if (fragment.onboardingPercentBar.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                    ValueAnimator animator = ValueAnimator.ofFloat(value);
                    animator.setDuration(1000L);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.addUpdateListener(new RatioAnimatorUpdater(fragment, animator));
                    animator.start();
                }
                return;
            }
            default: {
                CarouselAutoScrollTask task = (CarouselAutoScrollTask) this.target;
                UserPreferenceActivity activity = task.activity;
                ViewPager2 viewPager = activity.binding.viewPager;
                // value is the current page: with 5 pages, value 3 moves to page 4 and value 4
                // moves back to 0.
                int nextItem = value + 1;
                // Wraps around to the first page after the last one.
                viewPager.setCurrentItem(nextItem < viewPager.getAdapter().getItemCount() ? nextItem : 0, true);
                return;
            }
        }
    }

    /**
     * The argument order differs from the field order: the value comes before the action code.
     */
    public DispatchRunnable(Object obj, int i, int i2) {
        this.action = i2;
        this.target = obj;
        this.value = i;
    }
}
