/*
 * Holds the wine list's sort and filter selection and the derived LiveData. Assigning
 * sortAndFilterSelection recomputes the sort order and the list of selected FilterItems. When no
 * filters are selected, the list falls back to cloned wines. The init block seeds the selection
 * from the extras or from the saved sort type, reads the blended-wine flag and launches
 * LoadFilterSuggestions.
 */
package app.viewmodel

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.misc.SortPreferences
import app.search.filters.FilterCategory
import app.search.filters.SortOrder
import app.search.filters.WineListSource
import app.search2.FilterItem
import filters.SortKeys
import kotlinx.coroutines.launch

class WineListViewModel(
  resources: Resources, extras: Bundle, listName: String, wineListType: WineListSource
) : ViewModel() {

  /**
   * Only reassigning the map runs this setter. Mutating the existing map in place updates neither
   * LiveData.
   */
  var sortAndFilterSelection = hashMapOf<SortKeys, ArrayList<String>>()
    set(value) {
      field = value
      // LiveData.value is set directly, so assignments must happen on the main thread.
      sortTypeLiveData.value = getSortType()
      // Keys without a filter category, SORT included, map to NONE and are dropped with any empty
      // lists. For example, {SORT:["1"], COUNTRY:["fr","it"], FOOD:[]} yields two COUNTRY items.
      val filters = value.entries.map { entry ->
        Pair(when (entry.key) {
          SortKeys.COUNTRY -> FilterCategory.CATEGORYTYPE_COUNTRY
          SortKeys.FOOD -> FilterCategory.CATEGORYTYPE_FOOD
          SortKeys.GRAPE -> FilterCategory.CATEGORYTYPE_GRAPE
          SortKeys.PLACE -> FilterCategory.CATEGORYTYPE_PLACE
          SortKeys.REGION -> FilterCategory.CATEGORYTYPE_REGION
          SortKeys.STYLE -> FilterCategory.CATEGORYTYPE_WINES_STYLE
          SortKeys.TYPE -> FilterCategory.CATEGORYTYPE_WINES_TYPE
          else -> FilterCategory.NONE
        }, entry.value)
      }.filter { it.first != FilterCategory.NONE && it.second.isNotEmpty() }
      val updated = mutableListOf<FilterItem>()
      for (f in filters) {
        updated.addAll(f.second.map { v -> FilterItem(f.first, v, true) })
      }
      winesLiveData.value = updated.toList().ifEmpty { copyWines() }
    }
  val sortTypeLiveData = MutableLiveData<SortOrder>()
  var wines: List<FilterItem> = arrayListOf()
  val winesLiveData = MutableLiveData<List<FilterItem>>()
  var showBlendedWines = true
  var showBlendedFilter = true
  val displayedWines: List<FilterItem>
    get() = winesLiveData.value ?: copyWines()

  /**
   * Calls clone() on every item and casts each result back to FilterItem.
   */
  fun copyWines() = wines.map { it.clone() as FilterItem }.toList()

  /**
   * The first SORT value is parsed as a SortOrder ordinal, so "2" selects SortOrder.values()[2]. A
   * missing key defaults to LATEST_WINES, and a non-numeric value makes toInt throw.
   */
  fun getSortType() = (sortAndFilterSelection.entries.firstOrNull { it.key == SortKeys.SORT }
    ?.value?.firstOrNull()?.toInt() ?: SortOrder.LATEST_WINES.ordinal)
    .let { SortOrder.values()[it] }

  /**
   * This block must follow the LiveData and wines declarations because the setter it triggers
   * reads them. At this point wines is still empty.
   */
  init {
    sortAndFilterSelection = if (extras.containsKey("sort_and_filter_selection")) {
      // The cast checks only that the value is a HashMap. Anything else falls back to the saved
      // sort type.
      extras.getSerializable("sort_and_filter_selection") as? HashMap<SortKeys, ArrayList<String>>
        ?: hashMapOf(SortKeys.SORT to arrayListOf(SortPreferences.getSortType(listName).toString()))
    } else {
      hashMapOf(SortKeys.SORT to arrayListOf(SortPreferences.getSortType(listName).toString()))
    }
    if (extras.containsKey("HIDE_BLENDED")) {
      // HIDE_BLENDED true hides both the filter and blended wines. False only shows the filter and
      // leaves showBlendedWines at its default.
      showBlendedFilter = !extras.getBoolean("HIDE_BLENDED")
      if (!showBlendedFilter) {
        showBlendedWines = false
      }
    }
    // The loader starts only after the initial selection has been assigned.
    viewModelScope.launch {
      LoadFilterSuggestions(wineListType, resources, this@WineListViewModel).run()
    }
  }
}
