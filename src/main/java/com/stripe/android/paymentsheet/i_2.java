package com.stripe.android.paymentsheet;

import androidx.lifecycle.Observer;

import com.soltator.activities.ActivityScrollHelper;
import com.soltator.views.BaseShopAlternative;

import app.misc.ShopAlternativePresenter;

/**
 * Observers of the app's screens that need one value besides their target; the action picks the
 * handler.
 */
public final class i_2 implements Observer<Object> {
    public final Object target;
    public final Object argument;
    public final int action;

    public i_2(Object target, Object argument, int action) {
        this.target = target;
        this.argument = argument;
        this.action = action;
    }

    @Override
    public void onChanged(Object value) {
        switch (action) {
            case 2: {
                // The wine page's shop alternative (a footer of the presenter's type) is built from
                // the new state and shown.
                ShopAlternativePresenter presenter = ((ActivityScrollHelper) target).shopAlternativePresenter;
                if (presenter != null && value != null) {
                    BaseShopAlternative alternative = presenter.createAlternative((BaseShopAlternative.ViewState) value, (BaseShopAlternative.ViewType) argument);
                    presenter.notifyViewCreated(alternative);
                }
                break;
            }
            default:
                break;
        }
    }
}
