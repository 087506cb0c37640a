/*
 * One comparator class with three orderings chosen by variant. The captured source object supplies
 * the data each one needs. Variant 0 orders Regions by a Facet's id list, variant 1 orders
 * Currencies by display name in a Locale, and any other variant orders Vintages by wishlisted date
 * through a map of UserVintages.
 */
package app.ui;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.Facet;


import java.util.Comparator;
import java.util.Currency;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class SortComparator2 implements Comparator {
    public final int variant;
    public final Object source;

    @Override
    public final int compare(Object left, Object right) {
        int i = this.variant;
        Object captured = this.source;
        switch (i) {
            case 0:
                // Regions listed in the facet keep its order and come before the others
                Facet facet = (Facet) captured;
                Random random = FilterSelectActivity.random;
                // Ids are compared as strings. For example, with facet.ids ["7","3"], region 3
                // against region 7 compares indexes 1 and 0, so 7 sorts first.
                if (facet.ids.contains(((Region) left).getId().toString()) && facet.ids.contains(((Region) right).getId().toString())) {
                    return Integer.compare(facet.ids.indexOf(((Region) left).getId().toString()), facet.ids.indexOf(((Region) right).getId().toString()));
                }
                if (facet.ids.contains(((Region) left).getId().toString()) || facet.ids.contains(((Region) right).getId().toString())) {
                    // When exactly one id is listed, the listed region sorts first: -1 if it is
                    // left, 1 if it is right. Two unlisted regions compare equal.
                    return !facet.ids.contains(((Region) left).getId().toString()) ? 1 : -1;
                }
                return 0;
            case 1:
                // String.compareTo compares UTF-16 code units case-sensitively, not by locale
                // collation; the Locale only picks the names.
                return ((Currency) left).getDisplayName((Locale) captured).compareTo(((Currency) right).getDisplayName((Locale) captured));
            default:
                // Most recently wishlisted first
                Map map = (Map) captured;
                // Right's date is compared with left's, giving newest first. Every vintage needs a
                // map entry with a non-null wishlisted_at, or a NullPointerException is thrown.
                return ((UserVintage) map.get(((Vintage) right).getId())).getWishlisted_at().compareTo(((UserVintage) map.get(Long.valueOf(((Vintage) left).getId()))).getWishlisted_at());
        }
    }

    public SortComparator2(Object obj, int i) {
        this.variant = i;
        this.source = obj;
    }
}
