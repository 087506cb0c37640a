/*
 * Lists grapes of the POPULAR or ALL type in a ListView, with data and click handling delegated to
 * the hosting activity through GrapeAdapterCallback. While the fragment is started, two EventBus
 * events arrive on the main thread: ReloadEvent rebuilds the adapter from fresh data, and
 * RefreshEvent only redraws it.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.ui.adapters.GrapeAdapter;

import com.soltator.databasemanager.vivinomodels.Grape;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class GrapeFragment extends BaseFragment {

    public enum GrapeListType {
        POPULAR,
        ALL,
    }

    public ListView mListView;
    public GrapeListType mType;

    /**
     * Callback of the grape adapter, implemented by the hosting activity.
     */
    public GrapeAdapter.GrapeAdapterCallback mListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // An activity that does not implement the callback throws ClassCastException here,
            // which is logged and leaves mListener null.
            mListener = (GrapeAdapter.GrapeAdapterCallback) getActivity();
        } catch (Exception e) {
            Log.e("GrapeFragment", "Exception", e);
        }
        // Arguments must carry the list type under BUNDLE_KEY_TYPE.
        mType = (GrapeListType) getArguments().getSerializable("BUNDLE_KEY_TYPE");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grapes_list, container, false);
        mListView = (ListView) view.findViewById(R.id.listView);
        mListView.setNestedScrollingEnabled(true);
        // Without a listener the list gets no adapter.
        if (mListener != null) {
            mListView.setAdapter(new GrapeAdapter(getActivity(), mListener.loadGrapes(mType), mListener));
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Grape selected = (Grape) parent.getItemAtPosition(position);
                // The activity handles the selection, then every row is redrawn.
                mListener.onGrapeClicked(selected);
                ((GrapeAdapter) mListView.getAdapter()).notifyDataSetChanged();
            }
        });
        return view;
    }

    public static final class ReloadEvent {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReloadEvent event) {
        if (mListView != null) {
            // Asks the activity for a new list and replaces the adapter.
            mListView.setAdapter(new GrapeAdapter(getActivity(), mListener.loadGrapes(mType), mListener));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while stopped do not reach
        // this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    public static final class RefreshEvent {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        // Redraws the current rows without reloading.
        if (mListView != null) {
             ((GrapeAdapter) mListView.getAdapter()).notifyDataSetChanged();
        }
    }


}
