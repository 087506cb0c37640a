/*
 * Maps the bottom sheet's slide offset and state changes onto LiveData in PostUserStoryActivity's
 * view model.
 */
package app.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soltator.activities.PostUserStoryActivity

class PostUserStorySheetCallback(val activity: PostUserStoryActivity) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val model = activity.viewModel

        if (!activity.blurDisabled) {

            var someAlpha = 0
            // The value grows logarithmically above a base of 50. At slideOffset 0.5, p is 128 and
            // ln(2.56)*255 gives 239, so about 0.94 is posted. At 1.0, p is 255 and the result is
            // 415, so the posted value can exceed 1.
            val p = Math.round(slideOffset * 255.0f)
            val p2 = 50.0f
            val log = Math.log((p / p2).toDouble())
            val log2 = log * 255
            someAlpha = (log2).toInt()

            // At offsets up to about 0.196, p is at most 50 and the log is zero or negative. An
            // offset of 0 gives negative infinity and a negative offset gives NaN, and both end at
            // 0.
            someAlpha =  if (someAlpha <= 0) 0 else someAlpha


            model.ratingValue.postValue(someAlpha / 255F)

        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        val model = activity.viewModel

        // Only the expanded, collapsed and hidden states are forwarded; dragging, settling and
        // half-expanded are ignored.
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> model.wordLimit.postValue(newState)
            BottomSheetBehavior.STATE_COLLAPSED -> model.wordLimit.postValue(newState)
            BottomSheetBehavior.STATE_HIDDEN -> model.wordLimit.postValue(newState)
        }
    }
}
