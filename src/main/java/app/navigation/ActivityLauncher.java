/*
 * Starts the app's screens from a caller's FragmentActivity, passing record ids and flags as
 * intent extras: camera capture, label scans, user profiles, the share chooser and reviews. The
 * label-scan path picks a target from the scan's match and upload status and can attach
 * shared-element transition options. The review path always starts for a result and then either
 * refreshes the caller or posts a delayed runnable on its root view. A nullable Integer request
 * code decides whether most launches use startActivity or startActivityForResult.
 */
package app.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.camera.CameraMode;

import app.callbacks2.DispatchRunnable;

import app.ui.RefreshCallback;

import com.soltator.EventLogger;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.profile.UserProfileActivity;
import com.soltator.winedetails.NonVintageLabelActivity;

import app.transition.ActivityHelper;
import app.transition.SharedElementOptions;

import crash.CrashReporter;

import compat.ColorResources;

import app.util.ElementPair;

import java.util.ArrayList;

import soltator.web.app.R;

/**
 * Static helpers that start the app's activities.
 */
public final class ActivityLauncher {

    public static final int NONE = 0;

    /**
     * Checks the CAMERA permission and initiates {@link #startCapture(FragmentActivity, CameraMode)} if granted.
     * @param activity
     */
    public static void startCaptureIfPermitted(FragmentActivity activity) {
        // Only a result of 0 starts capture, always in SINGLE mode; any other result returns
        // without starting anything.
        if (ColorResources.checkPermission(activity, "android.permission.CAMERA") == 0) {
            startCapture(activity, CameraMode.SINGLE);
        }
    }

    public static void startCapture(FragmentActivity activity, CameraMode mode) {
        // Records "Retake" as "false" in the shared EventLogger map before every capture launch,
        // whatever the mode.
        EventLogger.occurrences.put("Retake", "false");

        Intent intent = new Intent(activity, CaptureCameraActivity.class);
        intent.putExtra("arg_mode", mode);

        activity.startActivity(intent);
    }


    /**
     * Retrieve information about shared elements from the
     * {@link LabelScan} model and content of the {@param vintage},
     * and send that information to the apropriate label-handling
     * activity.
     */
    public static void openLabelScan(FragmentActivity fragmentActivity, LabelScan labelScan, UserVintage vintage, View sharedView, Integer requestCode) {
        Class<? extends Activity> activityToLaunch = NonVintageLabelActivity.class;
        ArrayList<ElementPair> sharedElements = new ArrayList<>();

        // Bail out if there's no label or context
        if (labelScan == null || fragmentActivity == null) {
            // Nothing is started when either argument is null, so callers get no error and no
            // navigation.
            Log.w("a", "Bail out");
            return;
        }

        // The FAB joins the transition only if this activity's layout contains R.id.fab.
        if (fragmentActivity.findViewById(R.id.fab) != null) {
            sharedElements.add(new ElementPair(fragmentActivity.
                        findViewById(R.id.fab), "FAB"));
        }
        if (sharedView != null)
            sharedElements.add(new ElementPair(sharedView, "SHARED_ELEMENT"));

        Intent intent;
        // A null match status or a Failed upload opens NonVintageLabelActivity; a Matched scan is
        // reported and nothing starts; any other status reaches the else branch.
        if (labelScan.getMatch_status() == null)
            intent = new Intent(fragmentActivity, NonVintageLabelActivity.class);
        else if (UploadStatus.Failed.equals(labelScan.getUpload_status()))
            intent = new Intent(fragmentActivity, NonVintageLabelActivity.class);
        else {
            // Matched labels are reported and not opened from here
            if (MatchStatus.Matched.equals(labelScan.getMatch_status())) {
                CrashReporter.getInstance().report(new Throwable("should open vintage activity"));
                return;
            }
            // Matched returned above, so this ternary resolves to activityToLaunch, which is
            // NonVintageLabelActivity.
            intent = new Intent(fragmentActivity, MatchStatus.Matched.equals(labelScan.getMatch_status()) ? VintageDetailsActivity.class : activityToLaunch);
        }

        SharedElementOptions options = null;
        // Options need at least two pairs, so a transition is only built when both the FAB and
        // sharedView were added; one element alone launches without one.
        if (sharedElements.size() > 1)
           options = SharedElementOptions.create(fragmentActivity, sharedElements.toArray(new ElementPair[sharedElements.size()]));

        // The receiving activity gets the scan's local id, plus the user vintage's local id when a
        // vintage is given.
        intent.putExtra("local_label_id", labelScan.getLocal_id());

        if (vintage != null)
            intent.putExtra("LOCAL_USER_VINTAGE_ID", vintage.getLocal_id());

        // A null request code means a plain launch and a non-null one starts for a result; in both
        // cases the options bundle and the "arg_has_shared_element" flag are added only when
        // options exist.
        if (requestCode == null) {
            if (options != null) {
                intent.putExtra("arg_has_shared_element", true);
                Bundle bundle = options.toBundle();
                Object sharedObject = ColorResources.sharedObject;
                ColorResources.ActivityStarter.startActivity(fragmentActivity, intent, bundle);
            } else {
                fragmentActivity.startActivity(intent);
            }
        } else {
            if (options != null) {
                intent.putExtra("arg_has_shared_element", true);
                int code = requestCode;
                Bundle bundle = options.toBundle();
                int helperCode = ActivityHelper.code;
                fragmentActivity.startActivityForResult(intent, code, bundle);
            } else {
                fragmentActivity.startActivityForResult(intent, requestCode.intValue());
            }
        }
    }

    public static void openUserProfile(FragmentActivity fragmentActivity, long userId) {
        // A plain launch with no request code, marked as not private.
        openUserProfileForResult(fragmentActivity, userId, null, false);
    }

    /**
     * Opens the profile of the given user, for a result when a request code is given.
     */
    public static void openUserProfileForResult(FragmentActivity fragmentActivity, long userId, Integer requestCode, boolean isUserPrivate) {
        Intent intent = new Intent(fragmentActivity, UserProfileActivity.class);

        intent.putExtra("arg_user_id", userId);
        intent.putExtra("ARG_USER_PRIVATE", isUserPrivate);

        if (requestCode == null)
            fragmentActivity.startActivity(intent);
        else
            fragmentActivity.startActivityForResult(intent, requestCode.intValue());
    }

    /**
     * SOCIAL MEDIA
     * <p>
     * Will start the share chooser activity for passed activity.
     *
     * @param sourceActivity The activity from which we shall make this
     *                       intent or start the chooser.
     */
    public static void shareApp(Activity sourceActivity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // Plain-text ACTION_SEND with the share_app_content string, wrapped in a chooser with no
        // title.
        intent.putExtra(Intent.EXTRA_TEXT, sourceActivity.getString(R.string.share_app_content));
        intent.setType("text/plain");
        try {
            sourceActivity.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            // With no activity able to handle the chooser, the failure is only logged and the
            // method returns normally.
            Log.e("a", "ActivityNotFoundException");
        }
    }

    /** The names some callers give openReview. */
    public static void openUserVintage(FragmentActivity fragmentActivity, UserVintage userVintage, Vintage vintage, float rating) {
        // The primitive float is boxed, so a rating extra is always sent from this path.
        openReview(fragmentActivity, userVintage, vintage, rating);
    }

    /**
     * A null rating is passed through, and openReviewDetailed then leaves out the rating extra.
     */
    public static void openWineRating(FragmentActivity fragmentActivity, UserVintage userVintage, Vintage vintage, Float rating) {
        openReview(fragmentActivity, userVintage, vintage, rating);
    }

    public static void openReview(FragmentActivity fragmentActivity, UserVintage userVintage, Vintage vintage, Float rating) {
        openReviewDetailed(fragmentActivity, userVintage, vintage, rating, null, null, false);
    }

    public static void openReviewDetailed(FragmentActivity fragmentActivity, UserVintage userVintage, Vintage vintage, Float rating, Long localLbId, Long lbId, boolean forcedNewRating) {
        Intent intent = new Intent(fragmentActivity, DecimalReviewActivity.class);

        // The local value only marks editing: it becomes 1 when the user vintage already holds a
        // local review.
        int requestCode = 0;
        if (userVintage != null) {
            if (userVintage.getLocal_review() != null)
                //we are editing
                requestCode = 1;

            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
            intent.putExtra("local_label_id", userVintage.getLocal_label_id());
        }
        // Both calls use the "local_label_id" key, so a given localLbId replaces the label id
        // taken from the user vintage.
        if (localLbId != null) {
            intent.putExtra("local_label_id", localLbId);
        }
        if (lbId != null) {
            intent.putExtra("LABEL_ID", lbId);
        }
        if (vintage != null)
            intent.putExtra("VINTAGE_ID", vintage.getId());
        if (rating != null)
            intent.putExtra("rating", rating);
        intent.putExtra("forced_new_rating", forcedNewRating);

        // A new review, or any forced one, uses request code 3001 and an edit uses 3002; for
        // example an existing local review with forcedNewRating false gives 1 and so 3002, while
        // the same with forcedNewRating true gives 3001.
        fragmentActivity.startActivityForResult(intent, (requestCode == 0 || forcedNewRating)? 3001 : 3002);

        CrashReporter.getInstance().log("blurActivity");
        // Runs right after the launch call: activities implementing RefreshCallback refresh
        // themselves; otherwise a DispatchRunnable built with the activity, its root view and 20
        // is posted to run after 50 ms.
        if (fragmentActivity instanceof RefreshCallback) {
            ((RefreshCallback) fragmentActivity).refresh();
        } else {
            ViewGroup view = (ViewGroup) fragmentActivity.findViewById(android.R.id.content).getRootView();
            view.postDelayed(new DispatchRunnable(fragmentActivity, view, 20), 50);
        }
    }
}
