package app.reviews;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.adapters.ExploreResultsAdapter;
import cache.LruCache;
import app.http.AccountSession;
import app.ui.BandViewState;
import retrofit2.Response;

/**
 * The best community review of each vintage that a list shows, fetched from the backend in one
 * request per list and kept by vintage id. A list that hands in its adapter gets the reviews put
 * into it and its rows redrawn; without an adapter the reviews are only fetched ahead.
 */
public final class ReviewCache {
    /** The best review of each vintage; logout clears it. */
    public static final LruCache<Long, ReviewBackend> cache = new LruCache<>(1000);
    public static final Map<Long, ReviewBackend> bestReviews = Collections.synchronizedMap(cache.entries);
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ReviewCache() {
    }

    /** Fetches the reviews of the vintages not cached yet, then fills the adapter with them. */
    public static void load(final RecyclerView.Adapter adapter, List<Vintage> vintages) {
        if (vintages == null || vintages.isEmpty()) {
            return;
        }
        final List<Vintage> list = new ArrayList<>(vintages);
        executor.execute(() -> {
            List<String> missing = new ArrayList<>();
            for (Vintage vintage : list) {
                if (vintage != null && !bestReviews.containsKey(vintage.getId())) {
                    missing.add(String.valueOf(vintage.getId()));
                }
            }
            if (!missing.isEmpty()) {
                try {
                    Response<Map<Long, List<ReviewBackend>>> response = AccountSession.getInstance().getRestInterface()
                            .getBestReviewsForVintages(TextUtils.join(",", missing), 1).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        for (Map.Entry<Long, List<ReviewBackend>> entry : response.body().entrySet()) {
                            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                                bestReviews.put(entry.getKey(), entry.getValue().get(0));
                            }
                        }
                    }
                } catch (IOException ignored) {
                    // The rows stay without a review; the next bind of the list asks again.
                }
            }
            if (adapter != null) {
                new Handler(Looper.getMainLooper()).post(() -> fill(adapter, list));
            }
        });
    }

    private static void fill(RecyclerView.Adapter adapter, List<Vintage> vintages) {
        LongSparseArray<ReviewBackend> target = null;
        if (adapter instanceof ExploreResultsAdapter) {
            target = ((ExploreResultsAdapter) adapter).reviews;
        } else if (adapter instanceof BandViewState) {
            BandViewState band = (BandViewState) adapter;
            if (band.reviewCache == null) {
                band.reviewCache = new LongSparseArray<>();
            }
            target = band.reviewCache;
        }
        if (target == null) {
            return;
        }
        for (Vintage vintage : vintages) {
            ReviewBackend review = vintage != null ? bestReviews.get(vintage.getId()) : null;
            if (review != null) {
                target.put(vintage.getId(), review);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Fetches up to count best reviews of the vintage on this thread; an empty list when none or on failure. */
    public static List<ReviewBackend> loadUserReviews(Vintage vintage, int count) {
        try {
            Response<Map<Long, List<ReviewBackend>>> response = AccountSession.getInstance().getRestInterface()
                    .getBestReviewsForVintages(String.valueOf(vintage.getId()), count).execute();
            if (response.isSuccessful() && response.body() != null && response.body().get(vintage.getId()) != null) {
                return response.body().get(vintage.getId());
            }
        } catch (IOException ignored) {
            // No review is shown; the next bind asks again.
        }
        return new ArrayList<>();
    }

    public static void loadReviews(RecyclerView.Adapter adapter, List<Vintage> vintages) {
        load(adapter, vintages);
    }

    public static void preloadVisible(RecyclerView.Adapter adapter, List<Vintage> vintages) {
        load(adapter, vintages);
    }

    public static void cacheAdapterVintages(RecyclerView.Adapter adapter, List<Vintage> vintages) {
        load(adapter, vintages);
    }

    public static void preload(RecyclerView.Adapter adapter, List<Vintage> vintages) {
        load(adapter, vintages);
    }

    /** Fetches the vintages' reviews ahead, for the list that will show them. */
    public static void prefetch(List<Vintage> vintages) {
        load(null, vintages);
    }

    public static void preload(List<Vintage> vintages) {
        load(null, vintages);
    }

    public static void cacheReviews(List<Vintage> vintages) {
        load(null, vintages);
    }

    public static void cacheVintages(List<Vintage> vintages) {
        load(null, vintages);
    }

    public static void store(List<Vintage> vintages) {
        load(null, vintages);
    }
}
