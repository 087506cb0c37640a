/*
 * Fills the signup flow card for a six-bottle plan with fixed title, intro, image and button
 * resources. At bind time it rewrites the intro through IxdaTixHelper using the stored ixdaTix.
 */
package app.market;

import android.view.View;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.elbevik.R;

import app.binder.BinderAdapter;
import app.checkout2.IxdaTixHelper;

public final class SixBottlesBinder extends SignupFlowAdapter {

    public final IxdaTix ixdaTix;

    public SixBottlesBinder(BinderAdapter adapter, IxdaTix ixdaTix, View.OnClickListener listener) {
        super(adapter, listener);
        this.ixdaTix = ixdaTix;
    }

    @Override
    public final int getTitleRes() {
        return R.string.get_to_know_the_basics;
    }

    @Override
    public final int getIntroRes() {
        return R.string.six_bottles_every_6_weeks_pick_price_range;
    }

    @Override
    public final void bindItem(ViewHolder h, int position) {
        super.bindItem(h, position);
        // This runs after the parent's binding, so the text set here is what stays in introView.
        IxdaTixHelper.setSendBoxText(h.introView, R.string.six_bottles_every_6_weeks_pick_price_range, ixdaTix);
    }

    @Override
    public final int getImageRes() {
        return R.drawable.ic_vwc_box;
    }

    @Override
    public final int getButtonText() {
        return R.string.tell_me_more;
    }
}
