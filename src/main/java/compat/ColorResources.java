/*
 * Reads colours, colour state lists, drawables and permission state, and starts activities, each
 * by handing the call straight to ContextCompat with the same arguments. Nothing here keeps state
 * between calls: every static method is a one-line forward. Several nested class names therefore
 * reach the same ContextCompat call, and callers may use whichever name they already import. The
 * two static fields refer to one shared object.
 */
package compat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

/**
 * Colours, drawables, permissions and activity starts read the compatible way, handing on to
 * {@link ContextCompat}; the nested classes are the names the callers reach them under.
 */
public final class ColorResources {

    /** The lock the compat reads share. */
    public static final Object lock = new Object();
    /**
     * Holds the very object created for lock, not a second one, so synchronizing on either name
     * takes the same monitor.
     */
    public static final Object sharedObject = lock;

    /**
     * The private constructor keeps the outer class from being instantiated; its members are
     * reached statically.
     */
    private ColorResources() {
    }

    /**
     * The colour state list is resolved against the given context, so themed colour attributes
     * follow that context's theme.
     */
    public static ColorStateList getColorStateList(Context context, int id) {
        return ContextCompat.getColorStateList(context, id);
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, as ContextCompat reports it
     * for the calling process.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * Calls checkSelfPermission, so both names give the same answer for the same context and
     * permission.
     */
    public static int checkPermission(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    public static final class ColorResolver {
        public static int getColor(Context context, int id) {
            // The result is a packed ARGB int resolved for the context's theme, not the resource
            // id passed in.
            return ContextCompat.getColor(context, id);
        }

        /**
         * Forwards to getColor above, so resolve and getColor of this class return the same colour
         * for the same context and id.
         */
        public static int resolve(Context context, int id) {
            return getColor(context, id);
        }
    }

    public static final class Impl {
        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }

    public static final class Colors {
        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }

    public static final class ColorLookup {
        public static int resolveColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }

    public static final class ColorLoader {
        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }

    public static final class Resolver {
        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }

    public static final class Lookup {
        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }

        /**
         * Forwards to this class's getColor, in the same way as ColorResolver.resolve.
         */
        public static int resolve(Context context, int id) {
            return getColor(context, id);
        }
    }

    public static final class Compat {
        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }

        /**
         * Loads the drawable through ContextCompat on every call; nothing is cached here.
         */
        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }

    public static final class Drawables {
        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }

    public static final class DrawableLoader {
        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }

    public static final class DrawableResolver {
        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }

    public static final class DrawableLookup {
        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }

    public static final class ActivityStarter {
        public static void startActivity(Activity activity, Intent intent, Bundle options) {
            // The options bundle is passed on unchanged, and ContextCompat accepts null for it.
            ContextCompat.startActivity(activity, intent, options);
        }
    }

    public static final class ColorApi {
        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }

    public static final class DrawableApi {
        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }
}
