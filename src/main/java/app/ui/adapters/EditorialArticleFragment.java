/*
 * Two constructors that build AdventureItemsContract with the EDITORIAL_ARTICLE tracking source
 * and pass the other arguments through unchanged.
 */
package app.ui.adapters;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.adventure.AdventureItemsContract;
import app.pritaro.ExploreLoader;
import app.market.section.IdListener;
import app.misc.TrackingSource;

import com.facebook.i_2;

public final class EditorialArticleFragment extends AdventureItemsContract{
    public EditorialArticleFragment(Context context, FragmentManager fragmentManager, IdListener idListener, String endFilterId, AdventureItemsContract.ScrollTargetListener scrollTargetProvider, ExploreLoader.BandLists preloadedBandLists) {
        super(context, fragmentManager, idListener, TrackingSource.EDITORIAL_ARTICLE,endFilterId,  scrollTargetProvider, preloadedBandLists);
    }

    public EditorialArticleFragment(Context context, FragmentManager fragmentManager, AdventureItemsContract.ScrollTargetListener scrollTargetProvider, ExploreLoader.BandLists preloadedBandLists) {
        // The shorter form passes i_2.K1 in the id listener position and null as endFilterId.
        super(context, fragmentManager, i_2.K1,TrackingSource.EDITORIAL_ARTICLE, (String)null,  scrollTargetProvider, preloadedBandLists);
    }

}
