/*
 * Builds up to six filter suggestions for the list source from the sort-and-filter DAO, taking at
 * most three wine types, then three countries, then three grapes. It stores the result in
 * viewModel.wines and seeds winesLiveData from copyWines only when it holds no items yet.
 */
package app.viewmodel

import android.content.res.Resources
import app.search.filters.FilterCategory
import app.search.filters.WineListSource
import app.search2.FilterItem
import sortfilter.SortAndFilterHelper

class LoadFilterSuggestions(private val listType: WineListSource, private val resources: Resources, private val viewModel: WineListViewModel) {
    fun run() {
        val items = mutableListOf<FilterItem>()
        // get top wine types
        val wineTypes = SortAndFilterHelper.getSortAndFilterDao(listType, resources).getWinesByType()
        wineTypes.take(3).forEach {
            items.add(FilterItem(FilterCategory.CATEGORYTYPE_WINES_TYPE, it.wineType, false))
        }
        // get top countries
        val countries = SortAndFilterHelper.getSortAndFilterDao(listType, resources).getWinesByCountry()
        countries.take(3).forEach {
            items.add(FilterItem(FilterCategory.CATEGORYTYPE_COUNTRY, it.country, false))
        }
        // get top grapes
        val grapes = SortAndFilterHelper.getSortAndFilterDao(listType, resources).getWinesByGrapes()
        grapes.take(3).forEach {
            // Grape suggestions carry the grape id as text, while types and countries carry their
            // names.
            items.add(FilterItem(FilterCategory.CATEGORYTYPE_GRAPE, it.grapeId.toString(), false))
        }
        // Order decides what survives: 3 types, 3 countries and 3 grapes make 9 items and keep
        // only types and countries, while 1 type and 2 countries let three grapes fill places 4 to
        // 6.
        viewModel.wines = items.take(6).toMutableList()

        if(viewModel.winesLiveData.value.isNullOrEmpty()) {
            // Assigning value directly is LiveData's setValue, which must run on the main thread.
            viewModel.winesLiveData.value = viewModel.copyWines()
        }
    }
}
