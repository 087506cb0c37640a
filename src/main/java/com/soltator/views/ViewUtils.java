/*
 * Static helpers for screens: unit and screen-size checks, toolbar title typefaces, generated
 * country badges, icon resource lookups and launching the full-screen image screen. The typeface
 * helpers walk a view tree recursively and change only text views that sit inside a toolbar. The
 * icon lookups return resource ids from switches or fixed values.
 */
package com.soltator.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.viewbinding.ViewBindings;

import com.soltator.databasemanager.othermodels.WineType;

/**
 * Sizes, icons and small view helpers shared by the screens.
 */
public final class ViewUtils {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private ViewUtils() {
    }

    public static float dipToPixel(Context context, float dip) {
        // Returns unrounded pixels: 20 dp at density 2.625 is 52.5.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /**
     * Identical to dipToPixel.
     */
    public static float dipToPixelNew(Context context, float dip) {
        return dipToPixel(context, dip);
    }

    public static boolean isTablet(Context context) {
        // smallestScreenWidthDp does not change with rotation, so a device is classed the same way
        // in both orientations.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static <T extends View> T findChildViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    /** Gives the titles of the activity's toolbars the app's medium typeface. */
    public static void setActionBarTypeface(Activity activity) {
        // Starts at the window's root, so every toolbar in the activity is reached.
        applyTitleTypeface(activity.getWindow().getDecorView(), false);
    }

    public static void setActionBarTypeface(Activity activity, Toolbar toolbar) {
        // Without a toolbar, falls back to searching the whole window.
        if (toolbar == null) {
            setActionBarTypeface(activity);
        } else {
            // Starting at the toolbar, every text view below it counts as a title.
            applyTitleTypeface(toolbar, true);
        }
    }

    private static void applyTitleTypeface(View view, boolean inToolbar) {
        if (view instanceof TextView && inToolbar) {
            ((TextView) view).setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Once inside an AndroidX or framework toolbar the flag stays true for all
            // descendants; text views elsewhere are left unchanged.
            boolean toolbar = inToolbar || view instanceof Toolbar || view instanceof android.widget.Toolbar;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTitleTypeface(group.getChildAt(i), toolbar);
            }
        }
    }

    /**
     * The flag of the country with the code, such as "fr": a round badge whose colour is taken from
     * the code, so that countries tell apart.
     */
    public static Drawable getCountryFlagDrawable(Context context, String countryCode) {
        GradientDrawable flag = new GradientDrawable();
        flag.setShape(GradientDrawable.OVAL);
        // Lower-casing first gives "FR" and "fr" the same colour.
        int hash = countryCode == null ? 0 : countryCode.toLowerCase().hashCode();
        // Each channel is masked to 0–127 and raised by 0x40, landing in 64–191 with no carry
        // between channels; the top byte makes it opaque.
        flag.setColor(0xFF000000 | (hash & 0x7F7F7F) + 0x404040);
        // Truncates: 52.5 px becomes 52.
        int size = (int) dipToPixel(context, 20.0F);
        flag.setSize(size, size);
        // Bounds are set here so the badge can be drawn directly, without a view first assigning
        // them.
        flag.setBounds(0, 0, size, size);
        return flag;
    }

    public static int getWineTypeDrawable20(WineType type) {
        if (type == null) {
            return R.drawable.wine_type_unknown_selector;
        }
        switch (type) {
            case RED:
                return R.drawable.wine_type_red_selector;
            case WHITE:
                return R.drawable.wine_type_white_selector;
            case SPARKLING:
                return R.drawable.wine_type_sparkling_selector;
            case ROSE:
                return R.drawable.wine_type_rose_selector;
            case DESSERT:
                return R.drawable.wine_type_dessert_selector;
            case FORTIFIED:
                return R.drawable.wine_type_fortified_selector;
            default:
                // Also covers any wine type not listed above.
                return R.drawable.wine_type_unknown_selector;
        }
    }

    /** The icon on a selected, dark chip. */
    public static int getWineTypeDrawableWhite20(WineType type) {
        // The same icon is returned for every type.
        return R.drawable.icon_white_20;
    }

    public static int getFoodDrawableVector20(long foodId) {
        // The food id is not used; all foods share one icon, as in the three lookups below.
        return R.drawable.food_icon;
    }

    public static int getFoodDrawableWhite20(long foodId) {
        return R.drawable.icon_white_20;
    }

    public static int getFoodDrawableMedium(long foodId) {
        return R.drawable.food_icon;
    }

    public static int getFoodDrawableLarge(long foodId) {
        return R.drawable.food_icon;
    }

    public static void startShowImageActivity(Activity activity, String imageUrl, View sharedView, String localImagePath) {
        startShowImageActivity(activity, imageUrl, sharedView, localImagePath, true, false);
    }

    /**
     * Opens the image full screen; with transition the image grows out of sharedView, and with
     * finishCaller the calling screen closes.
     */
    public static void startShowImageActivity(Activity activity, String imageUrl, View sharedView, String localImagePath,
                                              boolean transition, boolean finishCaller) {
        // The target is named by string, so this module needs no compile-time reference to that
        // activity.
        Intent intent = new Intent().setClassName(activity, "com.soltator.activities.ShowProfileImageActivity");
        intent.putExtra("image_url", imageUrl);
        intent.putExtra("local_image_path", localImagePath);
        // The shared-element animation needs a view to grow from, so a null sharedView falls back
        // to a plain start.
        if (transition && sharedView != null) {
            activity.startActivity(intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, "EXTRA_IMAGE").toBundle());
        } else {
            activity.startActivity(intent);
        }
        // The caller is finished after the new screen is started, so the new screen is opened even
        // when the caller closes.
        if (finishCaller) {
            activity.finish();
        }
    }
}
