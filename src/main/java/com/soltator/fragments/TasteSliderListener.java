/*
 * Turns a taste slider change into a search filter. Both thumbs are normalized, the range is
 * stored on the search under the slider's structure type, and the updated search is posted on the
 * default EventBus.
 */
package com.soltator.fragments;

import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.models.PairF;
import com.soltator.views.StructureGraphMultiSlider;

import io.apptik.widget.MultiSlider;

import app.misc.ExploreSearchHelper;
import org.greenrobot.eventbus.EventBus;

public final class TasteSliderListener implements MultiSlider.b_2 {

    public final TasteFragment.StructureSlider listener;
    public final GarvoDexSearch search;

    public TasteSliderListener(TasteFragment.StructureSlider listener, GarvoDexSearch search) {
        this.listener = listener;
        this.search = search;
    }

    @Override
    public void b(MultiSlider multiSlider, MultiSlider.c_2 thumb, int index) {
        float leftValue = StructureGraphMultiSlider.normalizeValue(multiSlider.getThumb(0).c);
        float rightValue = StructureGraphMultiSlider.normalizeValue(multiSlider.getThumb(1).c);
        // The full range from 1 to 5 means no filtering on this structure

        PairF range = null;

        // Example: thumbs at 1 and 5 store null, which clears the filter, while 2 and 5 store the
        // pair 2 to 5.
        if (leftValue != 1 || rightValue != 5) {
            range = PairF.create(leftValue, rightValue);
        }

        // A structure type outside these five leaves the search unchanged, yet the search is still
        // posted.
        switch (listener.structureType) {
            case SWEETNESS:
                search.setSweetness(range);
                break;
            case FIZZINESS:
                search.setFizziness(range);
                break;
            case TANNIN:
                search.setTannin(range);
                break;
            case ACIDITY:
                search.setAcidity(range);
                break;
            case INTENSITY:
                search.setIntensity(range);
                break;
        }

        EventBus.getDefault().post(new ExploreSearchHelper.SearchFilterState(search));
    }

    @Override
    public void a() {
    }
}
