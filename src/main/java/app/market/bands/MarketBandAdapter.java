package app.market.bands;

import androidx.fragment.app.FragmentActivity;

import app.binder.EnumBinderAdapter;
import app.market.BaseBandBinder;
import app.ui.adapters.VintageListAdapter2;

/**
 * A market band that builds its vintage list itself and hands it over as its one item (an
 * AdapterItem), titled from the screen's resources.
 */
public abstract class MarketBandAdapter extends BaseBandBinder<Object> {
    public final FragmentActivity activity;

    /** The band's list, as the band's one item. */
    public static final class AdapterItem {
        public final VintageListAdapter2 adapter;

        public AdapterItem(VintageListAdapter2 adapter) {
            this.adapter = adapter;
        }
    }

    /** The band's icon beside its title. */
    public abstract int getIconResId();

    public MarketBandAdapter(EnumBinderAdapter host, FragmentActivity activity) {
        super(host);
        this.activity = activity;
    }
}
