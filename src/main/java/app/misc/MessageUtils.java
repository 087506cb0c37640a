/*
 * Shows short messages as long toasts. Every overload ends in the CharSequence showMessage, which
 * does nothing when the context or the text is null; the resource overloads first turn the
 * resource id into text through the context.
 */
package app.misc;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user, shown as toasts over the current screen.
 */
public final class MessageUtils {

    private MessageUtils() {
    }

    public static void showMessage(Context context, CharSequence message) {
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public static void showMessage(Context context, int messageRes) {
        showMessageResource(context, messageRes);
    }

    /**
     * The context is checked here as well, because getString is called on it before showMessage
     * makes its own check.
     */
    public static void showMessageResource(Context context, int messageRes) {
        if (context != null) {
            showMessage(context, context.getString(messageRes));
        }
    }

    public static void show(Context context, CharSequence message) {
        showMessage(context, message);
    }

    public static void showError(Context context, CharSequence message) {
        showMessage(context, message);
    }

    public static void showText(Context context, CharSequence message) {
        showMessage(context, message);
    }

    public static void showTextRes(Context context, int messageRes) {
        showMessageResource(context, messageRes);
    }
}
