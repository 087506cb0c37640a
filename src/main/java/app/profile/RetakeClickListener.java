/*
 * Forwards every click on its view to the static retakePhoto method, passing the fragment given at
 * construction.
 */
package app.profile;

import android.view.View;

import com.soltator.fragments.ScanningFragmentForRetake;

public final class RetakeClickListener implements View.OnClickListener {
    public final ScanningFragmentForRetake fragment;

    public RetakeClickListener(ScanningFragmentForRetake fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ScanningFragmentForRetake.retakePhoto(fragment);
    }
}
