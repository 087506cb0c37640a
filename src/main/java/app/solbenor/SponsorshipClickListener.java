/*
 * A tap on the sponsorship card starts the sponsorship screen from the binder's activity, passing
 * the binder's sponsorship as an intent extra.
 */
package app.solbenor;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.WinerySponsorshipActivity;

/**
 * A tap on the winery sponsorship card opens the sponsorship's article.
 */
public final class SponsorshipClickListener implements View.OnClickListener {
    public final WinerySponsorshipBinder binder;
    public final WinerySponsorshipBinder.SponsorshipHolder holder;

    public SponsorshipClickListener(WinerySponsorshipBinder binder, WinerySponsorshipBinder.SponsorshipHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(binder.activity, WinerySponsorshipActivity.class);
        // The sponsorship is read from the binder at tap time, so the screen gets whatever the
        // binder holds then, not what it held when the listener was made.
        intent.putExtra("ARG_WINERY_SPONSORSHIP_BACKEND", binder.sponsorship);
        binder.activity.startActivity(intent);
    }
}
