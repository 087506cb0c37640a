/*
 * One comparator serves three orderings, picked by mode: 0 sorts buying options by checkout price,
 * 1 sorts wine styles by their position in a facet's id list, and any other mode sorts vintages by
 * a price looked up in a map. sourceData holds the context each ordering needs and must match the
 * mode, or the casts throw ClassCastException. The Comparator is raw, so element types are checked
 * only at those casts.
 */
package app.ui;

import android.util.Pair;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.vivinomodels.Facet;

import app.misc.VintageListHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;

public final class SortComparator implements Comparator {

    public final Object sourceData;
    public final int mode;

    @Override
    public final int compare(Object target, Object data) {
        int result = 0;
        switch (mode) {
            case 0: {
                BuyingOptionsActivity sourceData = (BuyingOptionsActivity) this.sourceData;
                BuyingOptionsActivity.OptionItem holder = (BuyingOptionsActivity.OptionItem) target;
                BuyingOptionsActivity.OptionItem comparisonObj = (BuyingOptionsActivity.OptionItem) data;
                // Each option's value is a Pair whose second element is the list handed to
                // getPrice; the order is ascending by amount, e.g. 12.5 sorts before 20.0.
                CheckoutPrice price = sourceData.getPrice((ArrayList) ((Pair) holder.value).second);
                CheckoutPrice comparisonPrice = sourceData.getPrice((ArrayList) ((Pair) comparisonObj.value).second);
                return Float.compare(price.amount, comparisonPrice.amount);
            }
            case 1: {
                Facet sourceData = (Facet) this.sourceData;
                WineStyle wineStyle = (WineStyle) target;
                WineStyle comparisonObj = (WineStyle) data;
                // Styles listed in the facet come first, in the facet's order.
                if (sourceData.ids.contains(wineStyle.getId().toString()) && sourceData.ids.contains(comparisonObj.getId().toString())) {
                    // Both listed: order by index in the ids list, compared as id strings, e.g.
                    // ids ["4","9"] puts style 9 after style 4.
                    result = Integer.compare(sourceData.ids.indexOf(wineStyle.getId().toString()),
                            sourceData.ids.indexOf(comparisonObj.getId().toString()));
                } else if (sourceData.ids.contains(wineStyle.getId().toString()) || sourceData.ids.contains(comparisonObj.getId().toString())) {
                    // Exactly one listed: the listed style sorts first.
                    if (!sourceData.ids.contains(wineStyle.getId().toString())) {
                        result = 1;
                    } else {
                        result = -1;
                    }
                }
                // Neither listed: result stays 0, so the two styles compare as equal.
                return result;
            }
            default: {
                Map sourceData = (Map) this.sourceData;
                Vintage wineId = (Vintage) target;
                Vintage comparisonObj = (Vintage) data;
                Float value = VintageListHelper.getPriceAmount(wineId.getId(), sourceData);
                Float comparisonValue = VintageListHelper.getPriceAmount(comparisonObj.getId(), sourceData);
                // Vintages without a value are sorted last.
                if (value != null || comparisonValue != null) {
                    if (value == null) {
                        result = 1;
                    } else if (comparisonValue == null) {
                        result = -1;
                    } else {
                        result = Float.compare(value, comparisonValue);
                    }
                }
                return result;
            }
        }
    }

    public SortComparator(final Object sourceData, int mode) {
        this.sourceData = sourceData;
        this.mode = mode;
    }
}
