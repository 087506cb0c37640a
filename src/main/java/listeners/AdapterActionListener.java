package listeners;

import android.app.Activity;
import android.view.View;

import com.soltator.elbevik.activities.IxdaTixPresentationActivity;

/**
 * Case 11: the last page of the wine club presentation was confirmed; the presentation closes
 * with an OK result, so the club screen goes on to the first box's preview.
 */
public final class AdapterActionListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public AdapterActionListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        IxdaTixPresentationActivity activity = (IxdaTixPresentationActivity) target;
        activity.setResult(Activity.RESULT_OK);
        activity.supportFinishAfterTransition();
    }
}
