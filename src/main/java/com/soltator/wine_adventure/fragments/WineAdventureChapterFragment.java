/*
 * Shows one chapter of an adventure, found through AdventureRepository by the adventure id and
 * chapter number in its arguments. onCreateView builds a FrameLayout with a RecyclerView using an
 * AdventureItemsContract adapter and, above it, a hidden translucent white overlay pinned to the
 * bottom with zero height. When the chapter was found, onViewCreated posts a TaskDispatcher on the
 * container so it runs after the view is set up.
 */
package com.soltator.wine_adventure.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Chapter;

import app.adventure.AdventureItemsContract;
import app.dispatch3.TaskDispatcher;
import app.misc.TrackingSource;
import app.pritaro.AdventureRepository;
import app.pritaro.ExploreLoader;

/**
 * One chapter of a wine adventure: its items in a list; a locked chapter shows only its first item
 * and covers the rest.
 */
public class WineAdventureChapterFragment extends Fragment {
    public Chapter chapter;
    public AdventureItemsContract adapter;
    /**
     * Created with the fragment and passed to the adapter, so both share this one instance.
     */
    public final ExploreLoader.BandLists bandLists = new ExploreLoader.BandLists();
    public FrameLayout container;
    public RecyclerView recyclerView;
    public View overlayView;

    public static WineAdventureChapterFragment newInstance(long adventureId, int chapterNumber) {
        WineAdventureChapterFragment fragment = new WineAdventureChapterFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("ARG_ADVENTURE_ID", adventureId);
        arguments.putInt("ARG_CHAPTER", chapterNumber);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Looked up on each view creation, so a recreated view gets the repository's current
        // chapter; it may be null.
        chapter = AdventureRepository.getInstance().getChapter(requireArguments().getLong("ARG_ADVENTURE_ID"), requireArguments().getInt("ARG_CHAPTER"));
        container = new FrameLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new AdventureItemsContract(getContext(), getChildFragmentManager(), null, TrackingSource.ADVENTURE_CHAPTER, null, null, bandLists);
        recyclerView.setAdapter(adapter);
        container.addView(recyclerView);
        overlayView = new View(inflater.getContext());
        // Alpha 200 of 255, roughly 78% opaque white.
        overlayView.setBackgroundColor(Color.argb(200, 255, 255, 255));
        overlayView.setVisibility(View.GONE);
        // Starts at zero height at the bottom, so it covers nothing until its height is changed.
        FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        overlayParams.gravity = android.view.Gravity.BOTTOM;
        container.addView(overlayView, overlayParams);
        return container;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With no chapter nothing is posted and the list stays as the adapter starts it.
        if (chapter != null) {
            container.post(new TaskDispatcher(this, 22));
        }
    }
}
