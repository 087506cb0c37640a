/*
 * Builds the category suggestion rows of search (wine types, grapes, styles, countries, regions)
 * and renders each with an icon and the query bolded in its name. setSearchList merges the input
 * lists on a background dispatcher, capping them unless showWineCount is set. Then, on the main
 * thread, it swaps the query, sets queryChanged and runs a SearchListUpdate for the new list. The
 * item count, binding and click handling all read differ.currentList, so their positions index the
 * same list. diffCallback reads queryChanged, so that flag must be set before the update runs,
 * which is the order the posted block keeps.
 */
package app.search2

import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.analytics.event.Analytics
import app.analytics.event.Analytics.AnalyticsEvent
import app.binder.BinderAdapter
import app.binder.DataBinder
import app.misc.EventTracker
import app.ui.clicks.ViewClickListener
import entrypoints.SearchTrackerProvider
import handler.MainHandler
import com.soltator.databasemanager.vivinomodels.Country
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.Region
import com.soltator.databasemanager.vivinomodels.WineStyle
import com.soltator.databasemanager.vivinomodels.WineType
import com.soltator.views.TextUtils
import com.soltator.views.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import soltator.web.app.R
import soltator.web.app.databinding.SearchCategoryItemBinding
import wu.s1_2
import java.util.ArrayList

class SearchCategoryBinder(
    dataBindAdapter: BinderAdapter,
    val editorialHolder: SearchSection.Holder,
    context: AppCompatActivity,
    var query: String?,
) :
    DataBinder<RecyclerView.ViewHolder>(dataBindAdapter) {
    var searchRequest: s1_2? = null
    /**
     * Set in the posted block of setSearchList. It is true when the new query equals the previous
     * one exactly, with case counted or with both null, and false otherwise.
     */
    var queryChanged = false

    private val searchTracker: EventTracker = dagger.hilt.android.EntryPointAccessors.fromApplication(context, SearchTrackerProvider::class.java).eventTracker
    /**
     * Per-category cap and overall cap, used by remainingSlots only when showWineCount is false.
     */
    private val maxSuggestionsPerCategory = 3
    private val maxTotalItems = 5
    /**
     * Written from the background dispatcher in setSearchList. It is true when the inputs together
     * held more than maxTotalItems entries, counted before capping or zero-count cuts and whatever
     * showWineCount was.
     */
    var hasMoreItems = false

    private val diffCallback = object : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            // When queryChanged is false, every pair reports different, so the whole list is
            // treated as removed and inserted. Otherwise items match only if both are the same one
            // of the four types with equal id; WineType items never match.
            if (!queryChanged) return false
            if (oldItem is Grape && newItem is Grape) {
                return oldItem.id == newItem.id
            }
            if (oldItem is WineStyle && newItem is WineStyle) {
                return oldItem.id == newItem.id
            }
            if (oldItem is Country && newItem is Country) {
                return oldItem.id == newItem.id
            }
            if (oldItem is Region && newItem is Region) {
                return oldItem.id == newItem.id
            }

            return false
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Same rule as areItemsTheSame, so matched items with equal id are taken as unchanged
            // even if other fields such as the name differ.
            if (!queryChanged) return false
            if (oldItem is Grape && newItem is Grape) {
                return oldItem.id == newItem.id
            }
            if (oldItem is WineStyle && newItem is WineStyle) {
                return oldItem.id == newItem.id
            }
            if (oldItem is Country && newItem is Country) {
                return oldItem.id == newItem.id
            }
            if (oldItem is Region && newItem is Region) {
                return oldItem.id == newItem.id
            }

            return false
        }
    }

    /**
     * Holds the shown list; AdapterListUpdateCallback dispatches its updates to the whole
     * dataBindAdapter.
     */
    @JvmField
    val differ = AsyncListDiffer(
        AdapterListUpdateCallback(dataBindAdapter),
        AsyncDifferConfig.Builder<Any>(diffCallback).build()
    )

    suspend fun setSearchList(
        query: String?,
        wineTypes: List<WineType>?,
        grapes: List<Grape>?,
        styles: List<WineStyle>?,
        countries: List<Country>?,
        regions: List<Region>?,
        showWineCount: Boolean,
    ) {
        withContext(Dispatchers.Default) {
            val newList = ArrayList<Any>()
            // Sums the full size of each non-empty input, not the number of items kept.
            var totalFetched = 0

            // Wine types: limit if not showWineCount
            if (!wineTypes.isNullOrEmpty()) {
                totalFetched = wineTypes.size
                val filteredWineTypes =
                    if (showWineCount) {
                        wineTypes
                    } else {
                        // Example with showWineCount false: 4 wine types take 3 (the cap), then 4
                        // grapes take 2 (5 minus 3), and styles, countries and regions take 0.
                        // totalFetched is 8, so hasMoreItems becomes true.
                        wineTypes.take(remainingSlots(newList))
                    }
                newList.addAll(filteredWineTypes)
            }

            // Grapes: filter by count and limit if not showWineCount
            if (!grapes.isNullOrEmpty()) {
                totalFetched += grapes.size
                val filteredGrapes =
                    if (showWineCount) {
                        grapes
                    } else {
                        grapes.take(remainingSlots(newList))
                    }

                val limitedGrapes = ArrayList<Grape>()

                // Need to be sorted on wine count before calling this method!!
                for (grape in filteredGrapes) {
                    // The take above runs before this cut. With counts 10, 0, 5 and three slots,
                    // only the first grape is kept. A zero-count grape also stops the loop when
                    // showWineCount is set.
                    if (grape.wines_count > 0) {
                        limitedGrapes.add(grape)
                    } else {
                        break
                    }
                }
                newList.addAll(limitedGrapes)
            }

            // Styles: limit if not showWineCount
            if (!styles.isNullOrEmpty()) {
                totalFetched += styles.size
                val filteredStyles =
                    if (showWineCount) {
                        styles
                    } else {
                        styles.take(remainingSlots(newList))
                    }
                newList.addAll(filteredStyles)
            }

            // Countries: filter by count and limit if not showWineCount
            if (!countries.isNullOrEmpty()) {
                totalFetched += countries.size
                val filteredCountries =
                    if (showWineCount) {
                        countries
                    } else {
                        countries.take(remainingSlots(newList))
                    }

                val limitedCountries = ArrayList<Country>()

                // Need to be sorted on wine count before calling this method!!
                for (country in filteredCountries) {
                    // As with grapes, entries after the first zero-count country are dropped, so
                    // fewer rows than slots can be added. Regions then get the freed slots, since
                    // remainingSlots counts only what newList holds.
                    if (country.wines_count > 0) {
                        limitedCountries.add(country)
                    } else {
                        break
                    }
                }
                newList.addAll(limitedCountries)
            }

            // Regions: limit if not showWineCount
            if (!regions.isNullOrEmpty()) {
                totalFetched += regions.size
                val filteredRegions =
                    if (showWineCount) {
                        regions
                    } else {
                        regions.take(remainingSlots(newList))
                    }
                newList.addAll(filteredRegions)
            }

            hasMoreItems = totalFetched > maxTotalItems
            val update = SearchListUpdate(this@SearchCategoryBinder, newList, showWineCount)
            // The query swap and queryChanged are set on the main thread right before
            // update.run(), so the differ compares with the flag for this query.
            mainHandler.post {
                val oldQuery = this@SearchCategoryBinder.query
                this@SearchCategoryBinder.query = query

                // For example, a previous query "mer" and a new "mer" give true, while "mer" and
                // "Mer" give false.
                queryChanged = oldQuery.equals(query, ignoreCase = false)
                update.run()
            }
        }
    }

    private val mainHandler = MainHandler(Looper.getMainLooper())

    private fun remainingSlots(newList: ArrayList<Any>): Int {
        val remaining = maxTotalItems - newList.size
        // Returns maxTotalItems minus the rows already kept, capped at maxSuggestionsPerCategory:
        // 0 rows gives 3, 3 rows gives 2, and 5 or more gives 0.
        return if (remaining > 0) remaining.coerceAtMost(maxSuggestionsPerCategory) else 0
    }

    /**
     * Logs a suggestion action with the category, then an explore-open event with the category,
     * the position and the current query.
     */
    fun trackSuggestionSelected(category: String, position: Int) {
        searchTracker.logEvent(AnalyticsEvent.SEARCH_SUGGESTION_ACTION, "suggestion_category", category)
        searchTracker.logEvent(AnalyticsEvent.SEARCH_EXPLORE_OPEN, "suggestion_type", category, "Position", position, "Search query", query)
    }

    fun highlightQuery(textView: TextView, inputText: String) {
        // With query null nothing is written, so the TextView keeps whatever text it had.
        query?.let {
            val search = arrayOf(it)
            textView.text = TextUtils.addFilterBolding(textView.context, inputText, search, false)
        }
    }

    override fun getItemCount2(): Int = differ.currentList.size

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding =
            SearchCategoryItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        val holder = CategoryViewHolder(binding)
        val openResults = ViewClickListener(holder, this, 23)
        holder.itemView.setOnClickListener {
            // bindingAdapterPosition can be NO_POSITION (-1), for example while the item is being
            // removed. getOrNull then returns null and the click is ignored.
            val item = differ.currentList.getOrNull(holder.bindingAdapterPosition) ?: return@setOnClickListener
            // Only WineType, Grape and Country log an open event here; WineStyle and Region go
            // straight to openResults.
            when (item) {
                is WineType -> Analytics.getInstance().track(AnalyticsEvent.SEARCH_WINETYPE_OPEN)
                is Grape -> Analytics.getInstance().track(AnalyticsEvent.SEARCH_GRAPE_OPEN)
                is Country -> Analytics.getInstance().track(AnalyticsEvent.SEARCH_COUNTRY_OPEN)
            }
            // Opens the explore results filtered by the item.
            openResults.onClick(it)
        }
        return holder
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val categoryHolder = holder as CategoryViewHolder
        // Reads the same list the count comes from, so position indexes it directly. Items of any
        // other type fall through and leave the recycled views as they were.
        when (val item = differ.currentList[position]) {
            is Grape -> {
                val text = item.name
                highlightQuery(categoryHolder.binding.categoryName, text)
                categoryHolder.binding.categoryImageID.setImageResource(
                    R.drawable.filter_grape
                )
            }
            is WineType -> {
                val text = item.name
                highlightQuery(categoryHolder.binding.categoryName, text)
                categoryHolder.binding.categoryImageID.setImageResource(R.drawable.ic_filter_wine_type_24dp)
            }
            is WineStyle -> {
                highlightQuery(categoryHolder.binding.categoryName, item.name)
                categoryHolder.binding.categoryImageID.setImageResource(R.drawable.ic_filter_wine_style_24dp)
            }
            is Country -> {
                highlightQuery(categoryHolder.binding.categoryName, item.name)
                // Countries show a flag drawable looked up by item.code instead of a fixed icon.
                categoryHolder.binding.categoryImageID.setImageDrawable(
                    ViewUtils.getCountryFlagDrawable(categoryHolder.binding.categoryImageID.context, item.code)
                )
            }
            is Region -> {
                highlightQuery(categoryHolder.binding.categoryName, item.name)
                categoryHolder.binding.categoryImageID.setImageResource(R.drawable.filter_region)
            }
        }
    }

    inner class CategoryViewHolder(val binding: SearchCategoryItemBinding) : RecyclerView.ViewHolder(binding.root)
}
