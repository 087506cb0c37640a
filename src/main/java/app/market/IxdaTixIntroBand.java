package app.market;

import android.view.View;

import app.binder.BinderAdapter;

import com.soltator.elbevik.R;

/**
 * An intro band for the signup flow that gives SignupFlowAdapter a fixed title, image, intro line
 * and button label, and passes the click listener straight to the superclass.
 */
public final class IxdaTixIntroBand extends SignupFlowAdapter {
    public IxdaTixIntroBand(BinderAdapter adapter, View.OnClickListener listener) {
        super(adapter, listener);
    }

    @Override
    public final int getTitleRes() {
        return R.string.youre_in_control;
    }

    @Override
    public final int getImageRes() {
        return R.drawable.ic_vwc_phonestar;
    }

    @Override
    public final int getIntroRes() {
        return R.string.skip_cancel_any_time;
    }

    @Override
    public final int getButtonText() {
        return R.string.see_your_first_box;
    }
}
