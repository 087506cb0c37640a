/*
 * A camera page that shows a wine-list guide until the user dismisses it, and shows a toggle for
 * the "use_mlkit" preference to users whose stored roles include employee or admin. It reaches its
 * parent fragment through the CameraControls cast made in onAttach. The stored
 * "wine_list_guide_dismissed" flag decides whether the guide or animator child 1 is shown, and
 * which parent callbacks fire on creation and when the page becomes visible. Help switches back to
 * child 0, and isGuideShowing treats any child other than 1 as the guide.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.android.camera.R;
import com.soltator.camera.CameraFragment;
import com.soltator.jsonModels.UserRole;

import java.util.Set;

import app.camera.CameraControls;

import app.checkout.state.ActivityHolder;

import app.analytics.event.Analytics;

import app.user.BackendUserStore;

import org.greenrobot.eventbus.EventBus;

import callbacks.GuidePage;

public class WineListFragment extends Fragment implements GuidePage {
    public View okButton;
    public View needMoreHelpButton;
    public ToggleButton mlkitToggle;
    public ViewAnimator guideContainer;

    public CameraControls callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The parent fragment, not the activity, is cast; a null parent leaves callback null,
            // which setUserVisibleHint checks for.
            callback = (CameraControls) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement CameraFragmentCallback");
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            int type = CameraFragment.defaultType;
            // Only while the guide has not been dismissed does becoming visible call
            // onLoadingStart and then onGalleryOpen on the parent.
            if (!CoreApplication.instance.getWineListPreferences().getBoolean("wine_list_guide_dismissed", false) && callback != null) {
                callback.onLoadingStart();
                callback.onGalleryOpen();
            }
        }
    }

    @Override
    public boolean isGuideShowing() {
        // Child 1 is the dismissed state, so any other child counts as the guide showing; returns
        // false before the view exists.
        return guideContainer != null && guideContainer.getDisplayedChild() != 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wine_list_title_fragment_layout, container, false);

        guideContainer = view.findViewById(R.id.guide_container);
        okButton = view.findViewById(R.id.ok);
        needMoreHelpButton = view.findViewById(R.id.need_more_help);
        mlkitToggle = view.findViewById(R.id.mlkit_toggle);

        if (BackendUserStore.getCurrentUser() != null) {
            // A missing role set, or one holding neither EMPLOYEE nor ADMIN, leaves the toggle at
            // its layout visibility.
            Set<String> employeePermission = CoreApplication.instance.getWineListPreferences().getStringSet("prefs_user_roles", null);
            if (employeePermission != null && (employeePermission.contains(UserRole.Role.EMPLOYEE.name()) || employeePermission.contains(UserRole.Role.ADMIN.name()))) {
                mlkitToggle.setVisibility(View.VISIBLE);
            }
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing switches to child 1, then calls onFlashToggle on the parent.
                guideContainer.setDisplayedChild(1);
                callback.onFlashToggle();
                android.support.v4.media.b_2.n(CoreApplication.instance, "wine_list_guide_dismissed", true);
            }
        });

        needMoreHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_NEED_MORE_HELP);
                EventBus.getDefault().post(new ActivityHolder(getActivity()));
            }
        });

        // The listener flips the stored preference on each click; setChecked below only restores
        // the shown state and fires no click listener.
        mlkitToggle.setOnClickListener(new MlkitToggleListener());

        mlkitToggle.setChecked(CoreApplication.instance.getWineListPreferences().getBoolean("use_mlkit", false));

        // While the guide is undismissed the parent's onShutter is called during view creation;
        // otherwise the view goes straight to child 1.
        if (!CoreApplication.instance.getWineListPreferences().getBoolean("wine_list_guide_dismissed", false)) {
            callback.onShutter();
        } else {
            guideContainer.setDisplayedChild(1);
        }

        return view;
    }

    @Override
    public void onHelpClicked() {
        // Ignored before the view exists, and no analytics event is sent then.
        if (guideContainer != null) {
            guideContainer.setDisplayedChild(0);
            Analytics.getInstance().track(Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_HELP);
        }
    }
}
