/*
 * Click listener that reports the range chosen in a PriceFilterController to the fragment's
 * PriceRangeListener, together with the range's currency.
 */
package app.elbevik.ui;

import com.soltator.elbevik.fragments.TasteProfileQuestionnairePriceRangeFragment;
import com.soltator.restmanager.vivinomodels.PriceRange;

import android.view.View;

import pricefilter.PriceFilterController;

public final class TasteProfilePriceCallback implements View.OnClickListener {

    public final TasteProfileQuestionnairePriceRangeFragment fragment;

    public final PriceFilterController controller;

    public TasteProfilePriceCallback(TasteProfileQuestionnairePriceRangeFragment tasteProfileQuestionnairePriceRangeFragment, PriceFilterController priceFilterController) {
        this.fragment = tasteProfileQuestionnairePriceRangeFragment;
        this.controller = priceFilterController;
    }

    @Override
    public final void onClick(View view) {
        // Read at click time, so the listener must already be set on the fragment.
        TasteProfileQuestionnairePriceRangeFragment.PriceRangeListener listener = fragment.listener;
        // If the controller returns fractional values, the int casts drop the fraction, e.g. a
        // minimum of 24.99 is reported as 24.
        int minPrice = (int) controller.getMinPrice();
        int maxPrice = (int) controller.getMaxPrice();
        PriceRange priceRange = controller.priceRange;
        // Currency is null when the controller has no priceRange.
        listener.onPriceRangeChanged(minPrice, maxPrice, priceRange != null ? priceRange.currency : null);
    }
}
