package app.solbenor;

import android.view.View;

/**
 * Every click calls setPanelVisible with false, hiding the panel that WineStyleFragmentClickListener shows.
 */
public final class WineStyleFragmentCloseListener implements View.OnClickListener {
    public final WineStyleFragment fragment;

    @Override
    public final void onClick(View view) {
        WineStyleFragment.setPanelVisible(this.fragment, false);
    }

    public WineStyleFragmentCloseListener(WineStyleFragment wineStyleFragment) {
        this.fragment = wineStyleFragment;
    }
}
