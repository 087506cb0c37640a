/*
 * Lets the user toggle grapes in two fragment lists, the ten with the most wines and all grapes by
 * name, and returns the ids picked. The activity is the lists' callback: they ask it to load
 * grapes and whether each one is picked, and report taps back to it. The picked ids live in one
 * list that starts from the caller's "grapes" extra; each tap toggles an id and posts a refresh
 * event on the default bus, while reload posts a reload event.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.fragments.GrapeFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.database.AppDatabaseHelper;
import app.ui.SelectGrapesClickListener;
import app.ui.adapters.GrapeAdapter;
import soltator.web.app.R;

/**
 * Picks grapes from the stored ones (the most used first, then all by name); Done returns the
 * picked grape ids as the "grapes" extra.
 */
public class SelectGrapesActivity extends BaseActivity implements GrapeAdapter.GrapeAdapterCallback {
    /** The interpolator of the screen's animations. */
    public static final FastOutSlowInInterpolator tracker = new FastOutSlowInInterpolator();
    /**
     * The most grapes the popular list holds.
     */
    public static final int POPULAR_COUNT = 10;
    /**
     * Picked ids in the order they were picked; a tap adds an id only when it is not already
     * there.
     */
    public final ArrayList<Long> selectedGrapeIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_grapes);
        // The extra is taken only when it is an ArrayList; its elements are not checked and are
        // used as Long ids.
        if (getIntent().getSerializableExtra("grapes") instanceof ArrayList) {
            selectedGrapeIds.addAll((ArrayList<Long>) getIntent().getSerializableExtra("grapes"));
        }
        // Only on first creation: after a restore the fragment manager has already brought both
        // fragments back, and adding them again would stack copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.popular_grapes, grapeFragment(GrapeFragment.GrapeListType.POPULAR))
                    .add(R.id.all_grapes, grapeFragment(GrapeFragment.GrapeListType.ALL))
                    .commit();
        }
        findViewById(R.id.reload).setOnClickListener(new SelectGrapesClickListener(this));
        // The ids go back under the same key the caller sent them in.
        findViewById(R.id.done).setOnClickListener(view -> {
            setResult(RESULT_OK, new Intent().putExtra("grapes", selectedGrapeIds));
            finish();
        });
    }

    private static GrapeFragment grapeFragment(GrapeFragment.GrapeListType type) {
        GrapeFragment fragment = new GrapeFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("BUNDLE_KEY_TYPE", type);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** Reloads both lists from the database. */
    public final void refreshGrapes() {
        EventBus.getDefault().post(new GrapeFragment.ReloadEvent());
    }

    @Override
    public boolean isGrapeSelected(Grape grape) {
        return selectedGrapeIds.contains(grape.getId());
    }

    @Override
    public void onGrapeClicked(Grape grape) {
        // remove(Object) returns false when the id was not picked, so one call both unpicks and
        // decides whether to pick. Example: with [3, 7] picked, tapping 7 leaves [3]; tapping 9
        // then gives [3, 9].
        if (!selectedGrapeIds.remove(grape.getId())) {
            selectedGrapeIds.add(grape.getId());
        }
        EventBus.getDefault().post(new GrapeFragment.RefreshEvent());
    }

    @Override
    public ArrayList<Grape> loadGrapes(GrapeFragment.GrapeListType type) {
        List<Grape> grapes = new ArrayList<>(AppDatabaseHelper.getGrapeDao().loadAll());
        if (type == GrapeFragment.GrapeListType.POPULAR) {
            // A grape with no wine count ranks as 0, and reversed puts the highest count first.
            // Example: counts 50, null and 120 sort as 120, 50, then the one with null.
            grapes.sort(Comparator.comparing((Grape grape) -> grape.getWines_count() == null ? 0 : grape.getWines_count()).reversed());
            // min keeps subList in range when fewer than ten grapes are stored; the copy detaches
            // the result from the sorted list, since subList is only a view of it.
            return new ArrayList<>(grapes.subList(0, Math.min(POPULAR_COUNT, grapes.size())));
        }
        // A null name sorts as the empty string, ahead of every other name; String order is
        // case-sensitive.
        grapes.sort(Comparator.comparing(grape -> grape.getName() == null ? "" : grape.getName()));
        return new ArrayList<>(grapes);
    }
}
