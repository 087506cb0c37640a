/*
 * Filters the tracking overview adapter as the search text changes, while submitting the query
 * does nothing extra.
 */
package app.ui

import androidx.appcompat.widget.SearchView
import analytics2.TrackingOverviewAdapter
import com.soltator.activities.TrackingOverviewActivity

class TrackingSearchListener(val activity: TrackingOverviewActivity) : SearchView.OnQueryTextListener  {

    /**
     * Returning true marks the submit as handled, so the SearchView's default action does not run.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        TrackingOverviewAdapter.EventFilter(activity.adapter).filter(newText)
        return true
    }


}
