/*
 * Collapsible section that lists critic reviews followed by awards in one nested list, under the
 * critics_title string.
 */
package app.gartetia;

import androidx.fragment.app.FragmentActivity;

import app.binder.CompositeAdapterBase;

import com.soltator.databasemanager.vivinomodels.Award;
import com.soltator.databasemanager.vivinomodels.WineCriticReview;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

// AbstractReviewSection.innerAdapter is a CriticsAdapter; AbstractReviewSection.recyclerView shows it through
// a CompositeAdapterBase that may also hold a "Show All" binder.
public final class CriticsSection extends AbstractReviewSection {
    public final FragmentActivity activity;
    /**
     * reviews and awards must both be set before the first view holder is created, since
     * buildItems iterates them.
     */
    public List<WineCriticReview> reviews;
    public List<Award> awards;
    public CriticsAdapter adapter3;

    public CriticsSection(FragmentActivity activity, CompositeAdapterBase concatAdapter) {
        super(concatAdapter);
        this.activity = activity;
    }

    @Override
    public final int getTitleResId(Integer itemCount2) {
        return R.string.critics_title;
    }

    @Override
    public final CollapsibleAdapter createInnerAdapter(CompositeAdapterBase concatAdapter) {
        // Also kept in adapter3 as a CriticsAdapter, while the base class stores the same object
        // in innerAdapter.
        return adapter3 = new CriticsAdapter(concatAdapter, activity, buildItems());
    }

    /**
     * Reviews are added before awards, but CriticsAdapter's constructor re-sorts the list; this
     * order matters only for items the stable sort ranks equal.
     */
    public final List<CriticsAdapter.CriticsItem> buildItems() {
        List<CriticsAdapter.CriticsItem> critics = new ArrayList<>();
        for (WineCriticReview review : reviews) {
            critics.add(new CriticReviewItem(review));
        }
        for (Award award : awards) {
            critics.add(new AwardItem(award));
        }
        return critics;
    }
}
