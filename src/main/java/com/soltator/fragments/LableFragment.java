/*
 * Camera guide page shown inside a parent fragment that implements CameraControls. It switches the
 * children of a ViewAnimator: child 1 counts as "no guide showing", child 0 is the guide with its
 * OK button, and child 2 appears when "show_start_direct_guide" is set. The preferences
 * "label_guide_dismissed" and "show_start_direct_guide" decide, in onCreateView and
 * setUserVisibleHint, which child shows and which camera callbacks run. The buttons pass these
 * keys with new values to b_2.n. The settings button leaves for SettingsActivity.
 */
package com.soltator.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.android.camera.R;

import app.analytics.event.Analytics;
import callbacks.GuidePage;
import app.camera.CameraControls;

public final class LableFragment extends Fragment implements GuidePage {
    public CameraControls cameraCallback;
    public View gotoSettings;
    public ViewAnimator guideContainer;
    public View okButton;
    public View readyToScanOk;

    @Override // callbacks.GuidePage
    public final boolean isGuideShowing() {
        // Before onCreateView the container is null, and the guide counts as showing.
        ViewAnimator viewAnimator = this.guideContainer;
        if (viewAnimator == null) {
            return true;
        }
        // Only child 1 counts as not showing; children 0 and 2 both report true.
        return viewAnimator.getDisplayedChild() != 1;
    }

    @Override // callbacks.GuidePage
    public final void onHelpClicked() {
        ViewAnimator viewAnimator = this.guideContainer;
        if (viewAnimator != null) {
            // Help always returns to child 0, even after the guide was dismissed, and it changes
            // no preference.
            viewAnimator.setDisplayedChild(0);
            Analytics.getInstance().track(Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_HELP);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A null parent fragment casts without error, which leaves cameraCallback null. A
            // parent of another type throws with the message below.
            this.cameraCallback = (CameraControls) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement CameraFragmentCallback");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.lable_title_fragment_layout, viewGroup, false);
        this.guideContainer = (ViewAnimator) view.findViewById(R.id.guide_container);
        this.okButton = view.findViewById(R.id.ok);
        this.gotoSettings = view.findViewById(R.id.goto_settings);
        this.readyToScanOk = view.findViewById(R.id.ready_to_scan_ok);
        this.gotoSettings.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                Intent intent = new Intent();
                // Opens the settings screen by class name inside this app's package, then finishes
                // the current activity.
                intent.setClassName(LableFragment.this.getActivity().getPackageName(), "com.soltator.settings.SettingsActivity");
                LableFragment.this.startActivity(intent);
                LableFragment.this.getActivity().finish();
            }
        });
        this.readyToScanOk.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // If the label guide was never dismissed, this goes to guide child 0. Otherwise it
                // goes straight to child 1 and calls onFlashToggle, like OK does. In both cases
                // "show_start_direct_guide" is passed to b_2.n with false.
                if (!CoreApplication.instance.getWineListPreferences().getBoolean("label_guide_dismissed", false)) {
                    LableFragment.this.guideContainer.setDisplayedChild(0);
                } else {
                    LableFragment.this.guideContainer.setDisplayedChild(1);
                    LableFragment.this.cameraCallback.onFlashToggle();
                }
                android.support.v4.media.b_2.n(CoreApplication.instance, "show_start_direct_guide", false);
            }
        });
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // Same as the dismissed branch above. It also passes "label_guide_dismissed" with
                // true to b_2.n, which the checks in onCreateView and setUserVisibleHint read.
                LableFragment.this.guideContainer.setDisplayedChild(1);
                LableFragment.this.cameraCallback.onFlashToggle();
                android.support.v4.media.b_2.n(CoreApplication.instance, "label_guide_dismissed", true);
            }
        });
        // "show_start_direct_guide" is checked first. For example, with both keys true, child 2
        // shows and onLoadingStart then onGalleryOpen run. With only "label_guide_dismissed" true,
        // child 1 shows and no callback runs. With neither key set, onShutter runs and the
        // displayed child is not changed.
        if (CoreApplication.instance.getWineListPreferences().getBoolean("show_start_direct_guide", false)) {
            this.cameraCallback.onLoadingStart();
            this.cameraCallback.onGalleryOpen();
            this.guideContainer.setDisplayedChild(2);
        } else if (CoreApplication.instance.getWineListPreferences().getBoolean("label_guide_dismissed", false)) {
            this.guideContainer.setDisplayedChild(1);
        } else {
            this.cameraCallback.onShutter();
        }
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible: if the guide was dismissed, onShutter runs; otherwise
        // onLoadingStart runs, then onGalleryOpen. Before attach, cameraCallback is null and
        // nothing is called.
        if (isVisibleToUser) {
            CameraControls cameraControls = this.cameraCallback;
            if (cameraControls != null) {
                if (CoreApplication.instance.getWineListPreferences().getBoolean("label_guide_dismissed", false)) {
                    cameraControls.onShutter();
                } else {
                    cameraControls.onLoadingStart();
                    cameraControls.onGalleryOpen();
                }
            }
        }
    }
}
