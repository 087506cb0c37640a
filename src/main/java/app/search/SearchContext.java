/*
 * Holds one search's parameters and trace, and turns the service's answer into SearchHit objects
 * for the search's callback.
 */
package app.search;

import com.google.firebase.perf.metrics.Trace;
import com.soltator.restmanager.vivinomodels.WineBackend;

import app.json.JsonHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A small struct for search parameters and a performance monitor trace. It receives the search's
 * answer and hands the wines found, with the words the service matched, to the search's callback.
 */
public final class SearchContext implements s4.CompletionHandler {
  public final AlgoliaWineSearch search;
  public final Trace trace;
  public final String query;
  public final long page;

  public SearchContext(AlgoliaWineSearch search, Trace trace, String query, long page) {
    this.search = search;
    this.trace = trace;
    this.query = query;
    this.page = page;
  }

  @Override
  public void requestCompleted(JSONObject content, Exception error) {
    // Cleared first so a later page can be requested even when the answer is dropped or is an
    // error.
    search.searching = false;
    if (trace != null) {
      trace.stop();
    }
    // The trace is still stopped, but nothing is delivered once the callback's host is finishing.
    if (search.callback.isFinishing()) {
      return;
    }
    // A null body is reported as an error, passing along whatever error came with it.
    if (content == null) {
      search.callback.onSearchError(error);
      return;
    }
    List<AlgoliaWineSearch.SearchHit> hits = new ArrayList<>();
    JSONArray found = content.optJSONArray("hits");
    // A missing "hits" array produces an empty result list, not an error.
    for (int i = 0; found != null && i < found.length(); i++) {
      JSONObject hit = found.optJSONObject(i);
      Set<String> highlights = new HashSet<>();
      // Highlight terms are collected only from the wine name and the winery name.
      JSONObject highlightResult = hit.optJSONObject("_highlightResult");
      if (highlightResult != null) {
        if (highlightResult.optJSONObject("name") != null) {
          search.parseHighlights(highlightResult.optJSONObject("name"), highlights);
        }
        JSONObject winery = highlightResult.optJSONObject("winery");
        if (winery != null && winery.optJSONObject("name") != null) {
          search.parseHighlights(winery.optJSONObject("name"), highlights);
        }
      }
      // The whole hit JSON is parsed by Gson into a WineBackend, so any retrieved attribute the
      // model declares is filled in.
      hits.add(new AlgoliaWineSearch.SearchHit(JsonHelper.gson.fromJson(hit.toString(), WineBackend.class), highlights));
    }
    search.callback.onSearchResults(hits, query, page);
  }
}
