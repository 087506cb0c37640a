/*
 * Click listener, debounced through its DebouncedOnClickListener base, that opens the user price
 * explanation popup. The intent is built from the activity's base context but started by the
 * scroll helper activity itself.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.soltator.DebouncedOnClickListener;
import com.soltator.activities.ActivityScrollHelper;
import com.soltator.activities.ExplainUserPricePopupActivity;

public final class ExplainPricePopupClickListener extends DebouncedOnClickListener {
    public final ActivityScrollHelper activity;

    public ExplainPricePopupClickListener(ActivityScrollHelper activity) {
        this.activity = activity;
    }

    @Override
    public final void onSingleClick(View v) {
        Intent intent = new Intent(activity.getBaseContext(), ExplainUserPricePopupActivity.class);
        activity.startActivity(intent);
    }
}
