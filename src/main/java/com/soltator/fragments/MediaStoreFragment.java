/*
 * Lists images from the device's media store in a RecyclerView once storage read permission is
 * granted, and otherwise shows a permissions panel. onResume checks READ_EXTERNAL_STORAGE each
 * time. When it is granted, loadImages hides the panel, reuses or creates the MediaAdapter and
 * starts a LoadImagesTask that fills it. The panel's button is handled by a ClickActionListener
 * bound to this fragment. MediaSelectListener declares a callback that takes the path of a
 * selected item.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activityfeed.R;
import com.soltator.views.AnimationUtils;

import app.ui.adapters.MediaAdapter;
import app.clicks.ClickActionListener;
import compat.ColorResources;

public class MediaStoreFragment extends Fragment {
    public static final int INITIAL_INDEX = 0;
    public RecyclerView imageList;
    public View permissionsContainer;

    public interface MediaSelectListener {
        void onMediaSelected(String path);
    }

    public final void loadImages() {
        // 0 is View.VISIBLE, so the panel is animated out only when it is visible.
        if (this.permissionsContainer.getVisibility() == 0) {
            AnimationUtils.hideView(this.permissionsContainer);
        }
        MediaAdapter mediaAdapter = (MediaAdapter) this.imageList.getAdapter();
        // The adapter is kept across resumes, so a reload replaces the items of the same adapter
        // instead of setting a new one.
        if (mediaAdapter == null) {
            mediaAdapter = new MediaAdapter(getActivity());
            this.imageList.setAdapter(mediaAdapter);
        }
        new LoadImagesTask(getActivity(), mediaAdapter).execute(new Void[0]);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_media_store, viewGroup, false);
        this.imageList = (RecyclerView) view.findViewById(R.id.images);
        this.permissionsContainer = view.findViewById(R.id.permissions_container);
        Button button = (Button) view.findViewById(R.id.permissions_button);
        button.setOnClickListener(new ClickActionListener(this, 23));
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        if (getActivity() == null) {
            return;
        }
        // A nonzero result means the permission is not granted. 8 is View.GONE, so the panel is
        // animated in only from GONE, and a panel in any other state is left as it is.
        if (ColorResources.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            if (8 == this.permissionsContainer.getVisibility()) {
                AnimationUtils.showView(this.permissionsContainer);
                return;
            }
            return;
        }
        loadImages();
    }
}
