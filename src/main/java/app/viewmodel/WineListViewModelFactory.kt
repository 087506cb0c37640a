/*
 * Builds a WineListViewModel from the given resources, bundle, list name and list source.
 */
package app.viewmodel

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.search.filters.WineListSource

class WineListViewModelFactory(private val resources: Resources, private val bundle: Bundle?, private val listName: String, private val wineListType: WineListSource) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted, so every request gets a WineListViewModel, and a null
        // bundle is replaced by an empty one.
        return WineListViewModel(resources, bundle ?: Bundle(), listName, wineListType) as T
    }
}
