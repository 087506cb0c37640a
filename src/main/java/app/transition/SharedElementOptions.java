package app.transition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import app.util.ElementPair;

/**
 * The options of an activity start whose shared elements move over to the new screen.
 */
public final class SharedElementOptions {
    private final ActivityOptionsCompat options;

    private SharedElementOptions(ActivityOptionsCompat options) {
        this.options = options;
    }

    @SuppressWarnings("unchecked")
    public static SharedElementOptions create(Activity activity, ElementPair... elements) {
        Pair<android.view.View, String>[] pairs = new Pair[elements.length];
        for (int i = 0; i < elements.length; i++) {
            pairs[i] = Pair.create(elements[i].view, elements[i].name);
        }
        return new SharedElementOptions(ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs));
    }

    /** A start with no shared elements, for a screen opened from a plain context. */
    public static SharedElementOptions fromContext(Context context) {
        return new SharedElementOptions(ActivityOptionsCompat.makeCustomAnimation(context, 0, 0));
    }

    public Bundle toBundle() {
        return options.toBundle();
    }
}
