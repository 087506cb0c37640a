/*
 * Holds four shared Function instances, each selected by variant. They map a Review to its
 * activity id, a FlavorKeywordAndGroup to its keyword count, a numeric String to a Long and a
 * Map.Entry to a MixedCase. Each cast assumes the matching input type.
 */
package app.ui;

import androidx.collection.LongSparseArray;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.Map;
import java.util.function.Function;

public final class ReviewMappingFunction implements Function {
    public static final ReviewMappingFunction REVIEW_ACTIVITY_ID = new ReviewMappingFunction(0);
    public static final ReviewMappingFunction FLAVOR_KEYWORD_COUNT = new ReviewMappingFunction(1);
    public static final ReviewMappingFunction PARSE_LONG = new ReviewMappingFunction(2);
    public static final ReviewMappingFunction MIXED_CASE_ENTRY = new ReviewMappingFunction(3);
    public final int variant;

    @Override
    public final Object apply(Object obj) {
        switch (this.variant) {
            case 0:
                // An input of any other type throws ClassCastException; the same holds for each
                // branch.
                return ((Review) obj).getActivityId();
            case 1:
                LongSparseArray<String> keyedCache = DecimalReviewFragment.pendingDrafts;
                return ((FlavorKeywordAndGroup) obj).flavorKeyword.count;
            case 2:
                // The result is boxed, so "42" gives 42L. Non-numeric, empty or out-of-range text
                // throws NumberFormatException.
                return Long.parseLong((String) obj);
            default:
                // Every variant above 2 reaches this branch.
                return MixedCase.fromEntry((Map.Entry) obj);
        }
    }

    public ReviewMappingFunction(int i) {
        this.variant = i;
    }
}
