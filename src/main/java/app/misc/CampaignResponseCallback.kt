/*
 * Picks at most one campaign widget from a successful response, working on the repository's lazy
 * scope, and reports it through the repository callback's onWidget, or calls onEmpty. Each step
 * narrows the list further: allowed types, nonzero priority, the group that sorts first by
 * priority, matching source, impressions under the display limit, and finally a cooldown since the
 * last display. Stored fields are read with index 0 for the impression count and index 1 for the
 * last display time. Unsuccessful responses and failures also end in onEmpty.
 */
package app.misc

import android.util.Log
import com.soltator.restmanager.vivinomodels.ContentWidget
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CampaignResponseCallback(
    private val campaignManager: CampaignWidgetRepository,
    private val source: String?
) :
    Callback<List<ContentWidget>> {

    override fun onResponse(
        call: Call<List<ContentWidget>>,
        response: Response<List<ContentWidget>>
    ) {
        if (response.isSuccessful) {
            campaignManager.lazyScope.value.launch {
                val mList = response.body()
                val feature = campaignManager.campaignTypes
                val eligibleFeatureFilterList = mList?.filter {
                    // When campaignTypes is null, only take-over and take-under widgets pass.
                    feature?.contains(it.type) ?: (it.type == ContentWidget.CampaignType.editorial_card_take_over ||
                            it.type == ContentWidget.CampaignType.editorial_card_take_under)
                }

                // Priority 0 is dropped, and the rest are sorted ascending, so for priorities 3,
                // 1, 2 the widget with 1 comes first.
                val priorityFiltered =
                    eligibleFeatureFilterList?.filter { it.priority != 0 }
                        ?.sortedWith(ContentWidgetPriorityComparator())

                val topItem = priorityFiltered?.firstOrNull()
                // Keeps every widget that shares the smallest priority, not just the first one.
                val eligibleCampaigns =
                    priorityFiltered?.filter { it.priority == topItem?.priority }

                // A widget passes when no source was given, when its combined source list is
                // empty, or when any entry equals the source or "All", ignoring case.
                val eligibleSourceCampaigns =
                    eligibleCampaigns?.filter { it1 ->
                        source == null || it1.getCombinedSource()
                            .isEmpty() || it1.combinedSource.any {
                            it.equals(
                                source,
                                true
                            ) || it.equals("All", true)
                        }
                    }

                val eligibleImpressionCampaigns =
                    eligibleSourceCampaigns?.filter { campaignWidget ->
                        val impressions = campaignManager.getStoredField(
                            0,
                            campaignWidget.type,
                            campaignWidget
                        )?.toInt() ?: 0
                        // A missing stored count counts as 0. With displayCount 3, a widget with 2
                        // impressions passes and one with 3 does not.
                        impressions == 0 || impressions < campaignWidget.displayCount
                    }
                Log.e("s", "finalList size: ${eligibleImpressionCampaigns?.size}")
                val finalItem = eligibleImpressionCampaigns?.firstOrNull()

                if (finalItem != null) {
                    // The cooldown is in minutes, because it is subtracted with Calendar.MINUTE
                    // below.
                    val cooldown: Long = if (finalItem.type == ContentWidget.CampaignType.editorial_card_take_under) {
                        campaignManager.analysis.getLongPref(TweakKey.takeunder_cooldown.name, 0L)
                    } else if (finalItem.type == ContentWidget.CampaignType.editorial_card_take_over) {
                        campaignManager.analysis.getLongPref(TweakKey.takeover_cooldown.name, 14400L)
                    } else {
                        0
                    }

                    val lastDisplayPref = campaignManager.getStoredField(
                        1,
                        finalItem.type,
                        finalItem
                    )?.toLong() ?: 0

                    var canShowForFrequency = true
                    // A missing or zero last display time skips the check, so the widget may show.
                    if(lastDisplayPref != 0L){
                        val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                        val lastRecordedDisplayTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                        lastRecordedDisplayTime.time = Date(lastDisplayPref)
                        // Moves now back by the cooldown. The widget shows only if its last
                        // display was strictly before that moment. For example, with a 60-minute
                        // cooldown and a display 30 minutes ago, onEmpty is called.
                        cal.add(Calendar.MINUTE, -cooldown.toInt())
                        if (cal.after(lastRecordedDisplayTime)) {
                            canShowForFrequency = true
                        } else {
                            canShowForFrequency = false
                        }
                    }

                    if(canShowForFrequency){
                        campaignManager.callback?.onWidget(finalItem)
                    } else {
                        campaignManager.callback?.onEmpty()
                    }

                } else {
                    campaignManager.callback?.onEmpty()
                }

            }
        } else {
            // Non-success responses report empty without launching the coroutine.
            campaignManager.callback?.onEmpty()
        }
    }

    override fun onFailure(call: Call<List<ContentWidget>>, t: Throwable) {
        // Failures are reported as empty.
        campaignManager.callback?.onEmpty()
    }
}
