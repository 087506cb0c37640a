/*
 * Click listener that passes every click to the static ScanProgressFragment.processCapture,
 * together with the fragment it was built with.
 */
package app.profile;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {

    public final ScanProgressFragment owner;

    public FragmentClickListener(ScanProgressFragment owner) {
        this.owner = owner;
    }

    @Override public void onClick(View v) {
        ScanProgressFragment.processCapture(owner);
    }
}
