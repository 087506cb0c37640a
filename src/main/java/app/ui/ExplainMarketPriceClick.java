/*
 * Click handler, debounced by its DebouncedOnClickListener base, that opens the market price
 * explanation popup over the given activity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.soltator.DebouncedOnClickListener;
import com.soltator.activities.ActivityScrollHelper;
import com.soltator.activities.ExplainMarketPricePopupActivity;

public final class ExplainMarketPriceClick extends DebouncedOnClickListener {
    public final ActivityScrollHelper activity;

    public ExplainMarketPriceClick(ActivityScrollHelper activityScrollHelper) {
        this.activity = activityScrollHelper;
    }

    @Override
    public final void onSingleClick(View view) {
        // The intent is built on the activity's base context but started from the activity itself.
        this.activity.startActivity(new Intent(this.activity.getBaseContext(), ExplainMarketPricePopupActivity.class));
    }
}
