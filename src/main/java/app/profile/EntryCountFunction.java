/*
 * Sums the flavor keyword counts in a map entry's list, delegating each element to
 * FlavorCountFunction; counts 3 and 2 give 5, and an empty list gives 0. It holds no state, so the
 * shared INSTANCE serves every caller.
 */
package app.profile;

import androidx.collection.LongSparseArray;

import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class EntryCountFunction implements Function<Map.Entry<?, ? extends List<FlavorKeywordAndGroup>>, Integer> {

    public static final EntryCountFunction INSTANCE = new EntryCountFunction();

    @Override public Integer apply(Map.Entry<?, ? extends List<FlavorKeywordAndGroup>> entry) {
        LongSparseArray<String> cache = DecimalReviewFragment.pendingDrafts;
        return entry.getValue().stream().mapToInt(FlavorCountFunction.INSTANCE).sum();
    }
}
