/*
 * Maps a FlavorKeywordAndGroup to its flavor keyword's count, for stream sums such as
 * EntryCountFunction. It is stateless, so the single INSTANCE is shared.
 */
package app.profile;

import androidx.collection.LongSparseArray;

import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.function.ToIntFunction;

public final class FlavorCountFunction implements ToIntFunction<FlavorKeywordAndGroup> {

    public static final FlavorCountFunction INSTANCE = new FlavorCountFunction();

    @Override public int applyAsInt(FlavorKeywordAndGroup value) {
        LongSparseArray<String> cache = DecimalReviewFragment.pendingDrafts;
        return value.flavorKeyword.count;
    }
}
