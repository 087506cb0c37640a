/*
 * Reacts to tab selection in CapturePostPhotoActivity. When an action bar is present, it updates
 * the system UI depending on whether the first tab is chosen and animates the resulting layout
 * change.
 */
package app.ui

import android.view.ViewGroup
import androidx.transition.TransitionManager
import com.google.android.material.tabs.TabLayout
import com.soltator.activities.CapturePostPhotoActivity

class CapturePostPhotoTabListener(val activity: CapturePostPhotoActivity) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        if (activity.supportActionBar != null) {
            val mainTab = (tab.position == 0)
            activity.updateSystemUi(mainTab)

            activity.binderView.tabLayout.requestLayout()

            val parent = activity.binderView.tabLayout.parent as ViewGroup

            // A null transition falls back to the default AutoTransition, which animates changes
            // under the tab layout's parent on the next layout pass.
            TransitionManager.beginDelayedTransition(parent, null)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

}
