package app.dispatch2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * What the support flow does once the help centre at its address is ready; the action picks the
 * handler for the given target.
 */
public final class ActivityDispatch {
    public final Object target;
    public final Activity activity;
    public final int action;

    public ActivityDispatch(Object target, Activity activity, int action) {
        this.target = target;
        this.activity = activity;
        this.action = action;
    }

    /** Case 8: the help article of the support context opens in the help centre at url. */
    public void open(String url) {
        yh.a_2 supportContext = (yh.a_2) target;
        Uri uri = Uri.parse(url).buildUpon().appendPath("articles").appendPath(supportContext.article.articleId).build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
