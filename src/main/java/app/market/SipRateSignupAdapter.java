/*
 * Supplies the cheers icon and the sip-rate title and intro to the shared signup card. It passes
 * no click listener and returns 0 for the button text, so the base class neither makes the action
 * button visible nor sets its text.
 */
package app.market;

import app.binder.BinderAdapter;

import com.soltator.elbevik.R;

/**
 * Adapter binder for sip rate signup item.
 */
public final class SipRateSignupAdapter extends SignupFlowAdapter {

    @Override
    public final int getImageRes() {
        return R.drawable.ic_vwc_cheers;
    }

    @Override
    public final int getTitleRes() {
        return R.string.sip_rate_love;
    }

    @Override
    public final int getIntroRes() {
        return R.string.your_ratings_and_prefs;
    }

    @Override
    public final int getButtonText() {
        return 0;
    }

    public SipRateSignupAdapter(BinderAdapter bindersAdapter) {
        super(bindersAdapter, null);
    }
}
