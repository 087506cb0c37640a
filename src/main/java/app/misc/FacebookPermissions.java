package app.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.UserBackend;

import com.soltator.settings.SocialMediaDialogFragmentCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;

/**
 * The Facebook read permissions the app asks for, and small helpers the screens share: the
 * keyboard, dialogs, saved pictures, dates and numbers.
 */
public final class FacebookPermissions {

    public static final String TAG = "FacebookPermissions";
    public static final String KEY = "key";
    public static final String PERMISSION = "user_friends";
    public static final String permissions = PERMISSION;

    /** Read permissions: the profile, the e-mail address and the friends who use the app. */
    public static final String[] READ_PERMISSIONS = {"public_profile", "email", "user_friends"};
    public static final String[] readPermissions = READ_PERMISSIONS;

    /** Dates as the cellar shows them, such as "Mar 14, 2025". */
    public static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

    /** Numbers with at most one decimal, such as "4.2". */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.#");

    /** The device's maker and model, such as "Google Pixel 7". */
    public static final String deviceName = Build.MANUFACTURER + " " + Build.MODEL;

    private FacebookPermissions() {
    }

    /** Remembers that the user opened the top list, so its row no longer counts as new. */
    public static void markTopListSeen(Long topListId) {
        android.content.SharedPreferences preferences = com.soltator.CoreApplication.instance.getWineListPreferences();
        java.util.HashSet<String> seen = new java.util.HashSet<>(preferences.getStringSet("seen_top_lists", new java.util.HashSet<>()));
        seen.add(String.valueOf(topListId));
        preferences.edit().putStringSet("seen_top_lists", seen).apply();
    }

    /** The user's wines now come from the download, so the installation no longer counts as fresh. */
    public static void migrate(SharedPreferences preferences) {
        preferences.edit().putBoolean("fresh_intallation", false).apply();
    }

    /** Renews the Facebook access token after an account merge, when one is held. */
    public static void refresh() {
        if (com.facebook.AccessToken.getCurrentAccessToken() != null) {
            com.facebook.AccessToken.refreshCurrentAccessTokenAsync();
        }
    }

    /** A returning user who leaves the password as it is goes on to the home screen. */
    public static void onNotNow(Activity activity) {
        openHome(activity, true, false);
    }

    /** A newly signed-in user goes on to the home screen, which asks for what it needs. */
    public static void promptPermissions(Activity activity) {
        openHome(activity, true, false);
    }

    public static void hideKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Shows the soft keyboard for the view that has just taken the focus. */
    public static void showKeyboard(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
            if (focus != null) {
                manager.showSoftInput(focus, InputMethodManager.SHOW_FORCED);
            } else {
                manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }

    /** The transition of a screen that closes: the previous one slides back in from the left. */
    public static void applyCloseTransition(Activity activity) {
        activity.overridePendingTransition(soltator.web.app.R.anim.in_from_left_animation, soltator.web.app.R.anim.out_from_right_animation);
    }

    /** Hides the soft keyboard of the screen's focused view. */
    public static void hideKeyboard(Activity activity) {
        hideKeyboard(activity, activity.getCurrentFocus());
    }

    /** Tells that the account signs in through the given network; the flag lets a tap beside it close it. */
    public static void showSocialMediaDialog(FragmentActivity activity, SocialMediaDialogFragmentCompat.Network network, boolean cancelable) {
        SocialMediaDialogFragmentCompat dialog = new SocialMediaDialogFragmentCompat();
        Bundle arguments = new Bundle();
        arguments.putString("network", network.name());
        dialog.setArguments(arguments);
        dialog.setCancelable(cancelable);
        dialog.show(activity.getSupportFragmentManager(), "social media dialog");
    }

    /** Opens the sign-in screen, whose success (code 1, RESULT_OK) closes the screen that opened it. */
    public static void openLoginScreen(Activity activity) {
        activity.startActivityForResult(new Intent().setClassName(activity, "com.soltator.activities.SignInActivity"), 1);
    }

    /**
     * Opens the home screen after a sign-in: newTask starts it over a cleared task, clearTop
     * closes the screens above an open one.
     */
    public static void openHome(Activity activity, boolean newTask, boolean clearTop) {
        Intent intent = new Intent().setClassName(activity, "com.soltator.activities.MainActivity");
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivity(intent);
    }

    /**
     * Keeps the signed-in user's profile where the profile and settings screens read it: alias,
     * bio, website, country and state, activity visibility and the profile picture.
     */
    public static void update(UserBackend user) {
        SharedPreferences.Editor edit = CoreApplication.instance.getWineListPreferences().edit()
                .putString("pref_key_alias", user.getAlias())
                .putString("pref_key_bio", user.getBio())
                .putString("pref_key_website", user.getWebsite());
        if (user.getAddress() != null) {
            edit.putString("pref_key_country", user.getAddress().country).putString("pref_key_state", user.getAddress().state);
        }
        if (user.getVisibility() != null) {
            edit.putInt("pref_key_activity_visibility", user.getVisibility().ordinal());
        }
        if (user.image != null && user.image.getLocation() != null) {
            edit.putString("pref_key_logo", UrlUtils.withDefaultScheme(user.image.getLocation()));
        }
        edit.apply();
    }

    /**
     * The rank's change since the previous rank: new without one, up for a smaller rank number,
     * down for a larger one; an unchanged rank shows no badge.
     */
    public static void setRankChangeIcon(ImageView badge, Integer currentRank, Integer previousRank) {
        if (previousRank == null) {
            badge.setImageResource(soltator.web.app.R.drawable.trend_new);
        } else if (currentRank == null || currentRank.equals(previousRank)) {
            badge.setVisibility(View.GONE);
            return;
        } else {
            badge.setImageResource(currentRank < previousRank ? soltator.web.app.R.drawable.trend_up : soltator.web.app.R.drawable.trend_down);
        }
        badge.setVisibility(View.VISIBLE);
    }

    /**
     * A backend user as a friend row: the owner is the user whose list it is, the Facebook id the
     * friend's on Facebook (either may be null).
     */
    public static UsersFbFriends toFbFriend(UserBackend user, Long ownerId, Long facebookId) {
        UsersFbFriends friend = new UsersFbFriends();
        friend.setUser_id(ownerId);
        friend.setFriend_soltatorId(user.getId());
        friend.setFriend_facebookId(facebookId);
        friend.setAlias(user.getAlias());
        friend.setIcon_url(user.image == null ? null : user.image.getLocation());
        friend.setIs_soltator_member(true);
        friend.setIs_following(user.relationship != null && user.relationship.getIs_followed_by_me());
        if (user.statistics != null) {
            friend.setNo_of_followers(user.statistics.getFollowers_count());
            friend.setNo_of_following(user.statistics.getFollowings_count());
            friend.setWine_rating(user.statistics.getRatings_count());
        }
        friend.setVisibility(user.getVisibility());
        friend.setBio(user.getBio());
        friend.setFeatured(user.getIs_featured());
        return friend;
    }

    /** A stored follower row as a friend row. */
    public static UsersFbFriends toFbFriend(OtherFollowers follower) {
        UsersFbFriends friend = new UsersFbFriends();
        friend.setUser_id(follower.getOwner_id());
        friend.setFriend_soltatorId(follower.getUser_id());
        friend.setAlias(follower.getAlias());
        friend.setIcon_url(follower.getUser_logo());
        friend.setIs_soltator_member(true);
        friend.setIs_following(follower.getIs_follow());
        friend.setRequest_status(follower.getRequest_status());
        friend.setNo_of_followers(follower.getFollowers());
        friend.setWine_rating(follower.getRates());
        friend.setVisibility(follower.getVisibility());
        friend.setFeatured(follower.getFeatured());
        return friend;
    }

    /** A backend user as a stored row of the owner's followers or followings. */
    public static OtherFollowers toOtherFollowers(UserBackend user, long ownerId, FollowersType type) {
        OtherFollowers follower = new OtherFollowers();
        follower.setOwner_id(ownerId);
        follower.setUser_id(user.getId());
        follower.setAlias(user.getAlias());
        follower.setUser_logo(user.image == null ? null : user.image.getLocation());
        follower.setIs_follow(user.relationship != null && user.relationship.getIs_followed_by_me());
        if (user.statistics != null) {
            follower.setFollowers(user.statistics.getFollowers_count());
            follower.setRates(user.statistics.getRatings_count() == null ? 0 : user.statistics.getRatings_count());
        }
        follower.setType(type);
        follower.setFeatured(user.getIs_featured());
        follower.setVisibility(user.getVisibility());
        return follower;
    }

    /** A friend row as a backend user with its id, alias, visibility, bio and featured flag. */
    public static UserBackend toUserBackend(UsersFbFriends friend) {
        UserBackend user = new UserBackend();
        user.setId(friend.getFriend_soltatorId());
        user.setAlias(friend.getAlias());
        user.setVisibility(friend.getVisibility());
        user.setBio(friend.getBio());
        user.setIs_featured(Boolean.TRUE.equals(friend.getFeatured()));
        return user;
    }

    /**
     * Opens the app at a deep link's address, or at its home screen when there is none or the link
     * is the calling screen's own (a sign-in link, once signed in).
     */
    public static void handleDeepLink(Activity activity, Uri uri, boolean newTask) {
        Intent intent = uri != null ? new Intent(Intent.ACTION_VIEW, uri).setPackage(activity.getPackageName()) : null;
        ResolveInfo target = intent != null ? activity.getPackageManager().resolveActivity(intent, 0) : null;
        if (target == null || target.activityInfo.name.equals(activity.getClass().getName())) {
            intent = new Intent().setClassName(activity, "com.soltator.activities.MainActivity");
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
    }

    /** A dialog with the title and message and an OK button. */
    public static void showMessage(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Saves the picture as a JPEG file; a failed write is logged and leaves no complete file. */
    public static void writeBitmap(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "writeBitmap", e);
        }
    }
}
