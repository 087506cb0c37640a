/*
 * Reads the current explore search once from ExplorerPrefs and adds one slider row per
 * StructureDimension constant to the fragment's LinearLayout, in enum order. Each slider gets its
 * own TasteSliderListener that holds its dimension and the same search object, so releasing any
 * slider acts on that one shared search.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.othermodels.StructureDimension;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.views.StructureGraphMultiSlider;

import app.explore.ExplorerPrefs;
import soltator.web.app.R;

/**
 * The explore search's taste filter: a range slider for each structure (acidity, fizziness,
 * intensity, sweetness, tannin); letting go of a thumb narrows the current search to that range.
 */
public class TasteFragment extends Fragment {

    /** One structure's slider. */
    public static final class StructureSlider {
        public final StructureDimension structureType;

        public StructureSlider(StructureDimension structureType) {
            this.structureType = structureType;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = (LinearLayout) inflater.inflate(R.layout.fragment_taste, container, false);
        GarvoDexSearch search = ExplorerPrefs.getSearch();
        for (StructureDimension dimension : StructureDimension.values()) {
            // The row is inflated with list as parent only for its layout params; addView attaches
            // it below.
            View row = inflater.inflate(R.layout.taste_structure_slider, list, false);
            ((TextView) row.findViewById(R.id.structure_name)).setText(dimension.name().charAt(0) + dimension.name().substring(1).toLowerCase());
            StructureGraphMultiSlider slider = row.findViewById(R.id.structure_slider);
            slider.setReleaseListener(new TasteSliderListener(new StructureSlider(dimension), search));
            list.addView(row);
        }
        return list;
    }
}
