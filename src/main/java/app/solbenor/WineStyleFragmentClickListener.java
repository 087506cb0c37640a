/*
 * On click, calls setPanelVisible with true to show the wine style fragment's panel;
 * WineStyleFragmentCloseListener hides it again.
 */
package app.solbenor;

import android.view.View;

public final class WineStyleFragmentClickListener implements View.OnClickListener {
    public final WineStyleFragment fragment;

    @Override
    public final void onClick(View view) {
        WineStyleFragment.setPanelVisible(this.fragment, true);
    }

    public WineStyleFragmentClickListener(WineStyleFragment wineStyleFragment) {
        this.fragment = wineStyleFragment;
    }
}
