/*
 * Sends wine searches to Algolia and reports results through a SearchCallback. search() rejects
 * short queries, cancels any pending request, and expands a two-digit year in the query before
 * sending it. A SearchContext created for each request receives the answer and clears the
 * searching flag. The static helpers turn query text into a year, pick a vintage by that year, and
 * wrap local vintages with cached prices as result items.
 */
package app.search;

import android.text.TextUtils;

import com.google.firebase.perf.metrics.Trace;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse.Price;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;

import app.search.SearchResultItem;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.firebase.perf.FirebasePerformance;
import androidx.collection.LongSparseArray;
import s4.e_2;
import s4.f_2;
import s4.g_2;
import s4.h_2;
import s4.i_2;

/**
 * An asynchronous search for wines using the Algolia search engine.
 */
public final class AlgoliaWineSearch {
  public final SearchCallback callback;
  /**
   * Set true when a request is sent and cleared by SearchContext when the answer arrives; it
   * blocks requests for later pages until then.
   */
  public boolean searching;
  /**
   * Kept so cancelRequest can stop the request when a new search starts.
   */
  public g_2 pendingRequest;
  public static final int DEFAULT_PAGE = 0;

  public interface ItemUpdateListener {
    void onItemUpdate(SearchResultItem.ItemBinder item, Long id, boolean matchingVintageMissingYear);
  }

  public interface SearchCallback {
    void onSearchResults(List<SearchHit> wineSearchResults, String query, long page);
    void onSearchError(Throwable throwable);
    boolean isFinishing();
  }

  /** Wraps a wine with its highlight terms. */
  public static final class SearchHit {
    public final WineBackend wine;
    public final Set<String> highlights;

    public SearchHit(WineBackend wine, Set<String> highlights) {
      this.wine = wine;
      this.highlights = highlights;
    }
  }

  public AlgoliaWineSearch(SearchCallback callback) {
    this.callback = callback;
  }

  /**
   * Cancels any pending request.
   */
  public final void cancelRequest() {
    // Only the latest request is tracked, so a request that has already completed is cancelled
    // again harmlessly or not at all, depending on the request object.
    f_2 request = pendingRequest;
    if (request != null) {
      request.e.cancel(true);
    }
  }

  public final boolean search(long page, int perPage, String query) {
    // A first-page search (page 0) may replace one in flight, but a later page is refused until
    // the current answer arrives, so pages are not requested twice.
    if (query == null || query.length() < 3 || (page != 0 && searching)) {
      return false;
    } else {
      cancelRequest();
    }

    Trace trace = null;
    // No trace is made if the performance service is unavailable; every later trace call checks
    // for null.
    if (FirebasePerformance.getInstance() != null) {
      trace = Trace.create("algolia");
    }
    if (trace != null) {
      trace.start();
    }

    // Reuse the cached index for this name, or create and cache a new one.
    e_2 client = new e_2();
    h_2 index = null;
    Reference reference = (WeakReference) client.n.get("WINES_prod");
    if (reference != null) {
      index = (h_2) reference.get();
    }
    if (index == null) {
      index = new h_2(client);
      client.n.put("WINES_prod", new WeakReference<>(index));
    }

    // Built before the year rewrite, so results are reported with the query the user typed.
    final SearchContext searchContext = new SearchContext(this, trace, query, page);

    // Expand a two-digit year that follows whitespace to its four-digit form.
    String year = extractYear(query);
    if (year != null) {
      // With a query of "merlot 15" and a current year of 2015 or later, extractYear gives "2015"
      // and the query becomes "merlot 2015".
      query = query.replaceAll("\\s" + year.substring(2), " " + year);
    }
    i_2 algoliaQuery = new i_2(query);

    {
      // Limits the hits to these attributes; the list is sent as a JSON array string.
      final String[] fields = {
          "id",
          "name",
          "type_id",
          "region.name",
          "region.country",
          "image",
          "vintages",
          "winery.name",
          "winery.region.name",
          "winery.region.country",
          "light_winery.name",
          "light_winery.country",
          "statistics" };
      final JSONArray attrs = new JSONArray();
      for (String s : fields) attrs.put(s);
      algoliaQuery.c("attributesToRetrieve", attrs.toString());
    }

    algoliaQuery.c("hitsPerPage", perPage);
    // Page 0 is left out, leaving the service to use its default first page.
    if (page != 0) algoliaQuery.c("page", (int) page);

    // The answer is delivered to searchContext.requestCompleted.
    pendingRequest = (g_2) index.t4(algoliaQuery, searchContext);
    if (trace != null) {
      trace.incrementMetric("requested", 1);
    }
    searching = true;
    return true;
  }

  /** Adds every text wrapped in {@code <em>} tags of the highlight's value to the set. */
  public final void parseHighlights(JSONObject rhs, Set<String> highlights) {
    // A missing "value" key throws and leaves the set unchanged.
    try {
      String val = rhs.getString("value");
      if (!TextUtils.isEmpty(val)) {
        // -2 marks the first pass, which searches from 0; later passes search from just after the
        // previous tag. For "<em>Cha</em>teau <em>Mar</em>" this adds "Cha" and "Mar".
        int start = -2;
        while (start != -1) {
          start = val.indexOf("<em>", start == -2 ? 0 : start + 1);
          if (start != -1) {
            int end = val.indexOf("</em>", start);
            if (end != -1) {
              highlights.add(val.substring(start + 4, end));
            }
          }
        }
      }
    } catch (Exception err) {
      // Safe to ignore
    }
  }

  public static List<SearchResultItem> wrapVintages(List<Vintage> vintages,
      LongSparseArray<Price> priceCache) {
    // Null input gives an empty immutable list rather than null.
    if (vintages == null) return Collections.emptyList();
    List<SearchResultItem> itemList = new ArrayList<>();
    Price price;

    for (Vintage vintage : vintages) {
      // A vintage without a cached price gets a null price.
      if (priceCache != null && priceCache.containsKey(vintage.getId())) {
        price = priceCache.get(vintage.getId(), null);
      } else price = null;

      itemList.add(new VintageSearchItem(vintage, price));
    }
    return itemList;
  }

  public static VintageBackend findVintageByYear(String year, List<VintageBackend> vintages) {
    // Accepts free query text, e.g. "rioja 05" has no year because 5 is a single digit.
    year = extractYear(year);
    if (vintages != null) {
      // Search for vintage match.
      if (year != null) {
        for (VintageBackend vintageBackend : vintages) {
          // An exact year match wins over a non-vintage entry even if the non-vintage comes first
          // in the list.
          if (year.equals(vintageBackend.getYear())) {
            return vintageBackend;
          }
        }
      }
      // Else fall back to the non-vintage.
      for (VintageBackend vintageBackend : vintages) {
        // The first vintage with an empty year counts as the non-vintage; null is returned if
        // there is none.
        if (TextUtils.isEmpty(vintageBackend.getYear())) {
          return vintageBackend;
        }
      }
    }
    return null;
  }

  /**
   * Returns the first number in the query that reads as a year. A two-digit number becomes the
   * latest matching year that is not after the current year; other numbers count only from 1700
   * up to the current year.
   */
  public static String extractYear(String query) {
    String year;
    String digitString;
    int val;
    // Digit runs are tried left to right, and the first run that reads as a year is returned.
    Matcher matcher = Pattern.compile("\\d+").matcher(query);
    while (matcher.find()) {
      year = null;
      digitString = matcher.group();
      try {
        // A run too long for an int throws and is skipped, moving on to the next run.
        val = Integer.parseInt(digitString);

        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Only 10 to 99 count, since "05" parses to 5. For 30, the year is "1930" while the
        // current year is before 2030.
        if (val > 9 && val < 100) {
          // If the 2000s year would lie in the future, it's the 1900s.
          year = (thisYear < (2000 + val) ? "19" : "20") + val;
        } else if (val >= 1700 && val <= thisYear) {
          year = String.valueOf(val);
        }
      } catch (Exception ignored) {
        year = null;
      }
      if (year != null) return year;
    }
    return null;
  }
}
