/*
 * Builds a stable-id list from three fixed binders and maps each position's binder to a section
 * header title. The constructor fixes the order: first the bottles binder with the first click
 * listener, then the signup binder, then the intro band with the second listener. headerTitle
 * casts the item at a position to a DataBinder and returns fixed text chosen by its class.
 */
package app.adapters;

import android.view.View;

import app.binder.DataBinder;
import app.market.SipRateSignupAdapter;
import app.market.SixBottlesBinder;
import app.market.TasteProfileCardAdapter;
import app.market.IxdaTixIntroBand;
import app.ui.adapters.StableIdListAdapter;

import com.soltator.jsonModels.IxdaTix;

public final class IxdaTixSectionAdapter extends StableIdListAdapter {
    public IxdaTixSectionAdapter(IxdaTix ixdaTix, View.OnClickListener onClickListener, View.OnClickListener onClickListener2) {
        addBinder(new SixBottlesBinder(this, ixdaTix, onClickListener));
        addBinder(new SipRateSignupAdapter(this));
        addBinder(new IxdaTixIntroBand(this, onClickListener2));
    }

    /**
     * Returns null for a binder class that has no title, and also when the lookup or the cast
     * throws, for example for an index outside the list.
     */
    public final String headerTitle(int i) {
        try {
            DataBinder dataBinder = (DataBinder) items.get(i);
            if (dataBinder instanceof TasteProfileCardAdapter) {
                return "Works for you";
            }
            if (dataBinder instanceof SixBottlesBinder) {
                return "Get to know the basics";
            }
            if (dataBinder instanceof SipRateSignupAdapter) {
                return "Sip. Rate. Love.";
            }
            if (dataBinder instanceof IxdaTixIntroBand) {
                return "You’re in control";
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
