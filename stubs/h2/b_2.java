// Stands in for androidx.core's obfuscated ActivityOptionsCompat, handing on to androidx.core.app.ActivityOptionsCompat.
package h2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

public class b_2 {
    private final ActivityOptionsCompat options;

    b_2(ActivityOptionsCompat options) {
        this.options = options;
    }

    /** makeSceneTransitionAnimation with one shared view */
    public static b_2 b(Activity activity, View sharedElement, String sharedElementName) {
        return new b_2(ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElement, sharedElementName));
    }

    /** makeSceneTransitionAnimation with view and name pairs */
    @SuppressWarnings("unchecked")
    public static b_2 c(Activity activity, t2.b_2... sharedElements) {
        Pair<View, String>[] pairs = new Pair[sharedElements.length];
        for (int i = 0; i < sharedElements.length; i++) {
            pairs[i] = Pair.create((View) sharedElements[i].a, (String) sharedElements[i].b);
        }
        return new b_2(ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs));
    }

    /** toBundle */
    public Bundle d() {
        return options.toBundle();
    }
}
