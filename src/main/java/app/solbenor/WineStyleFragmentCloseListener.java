package app.solbenor;

import android.view.View;

/**
 * Every click calls setPanelVisible with true, the same call WineStyleFragmentClickListener makes.
 */
public final class WineStyleFragmentCloseListener implements View.OnClickListener {
    public final WineStyleFragment fragment;

    @Override
    public final void onClick(View view) {
        WineStyleFragment.setPanelVisible(this.fragment, true);
    }

    public WineStyleFragmentCloseListener(WineStyleFragment wineStyleFragment) {
        this.fragment = wineStyleFragment;
    }
}
