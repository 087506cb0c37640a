/*
 * Observes values for the story-posting screen, with the stream chosen by mode. Mode 0 receives
 * Integer sheet states and updates the screen when the state changes. Any other mode receives
 * BlurryViewEvent values and either schedules or runs work on the blur container.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.n0_2;
import androidx.lifecycle.Observer;
import app.dispatch3.TaskDispatcher;
import com.soltator.activities.PostUserStoryActivity;
import com.soltator.viewmodels.PostUserStoryViewModel;
import com.soltator.views.AnimationUtils;

public final class PostUserStoryObserver implements Observer {
    public final int mode;
    public final PostUserStoryActivity activity;

    public PostUserStoryObserver(PostUserStoryActivity postUserStoryActivity, int mode) {
        this.mode = mode;
        this.activity = postUserStoryActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                PostUserStoryActivity postUserStoryActivity = this.activity;
                int intValue = ((Integer) obj).intValue();
                // Only the values 3, 4 and 5 act. Any other value is ignored and leaves sheetState
                // as it was.
                if (intValue != 3) {
                    if (intValue != 4) {
                        if (intValue == 5) {
                            // Value 5 sets result 0, which is RESULT_CANCELED, and closes the
                            // screen without recording the state.
                            postUserStoryActivity.setResult(0);
                            postUserStoryActivity.supportFinishAfterTransition();
                            return;
                        }
                        return;
                    } else if (postUserStoryActivity.sheetState != intValue) {
                        postUserStoryActivity.onSheetCollapsed();
                        postUserStoryActivity.sheetState = intValue;
                        return;
                    } else {
                        postUserStoryActivity.sheetState = intValue;
                        return;
                    }
                } else if (postUserStoryActivity.sheetState != intValue) {
                    postUserStoryActivity.getBinding().content.animate().alpha(1.0f).start();
                    postUserStoryActivity.getBinding().container.post(new n0_2(postUserStoryActivity, 7));
                    AnimationUtils.hideView(postUserStoryActivity.getBinding().placeholder);
                    postUserStoryActivity.sheetState = intValue;
                    return;
                } else {
                    postUserStoryActivity.sheetState = intValue;
                    return;
                }
            default:
                PostUserStoryActivity storyActivity = this.activity;
                PostUserStoryViewModel.BlurryViewEvent blurryViewEvent = (PostUserStoryViewModel.BlurryViewEvent) obj;
                // Dispatch is by enum ordinal, so reordering BlurryViewEvent's constants changes
                // which branch each event takes.
                int ordinal = blurryViewEvent.ordinal();
                if (ordinal == 0) {
                    View view = storyActivity.blurContainer;
                    if (view != null) {
                        // Runs the task 250 ms later. With no blur container, the event is
                        // dropped.
                        view.postDelayed(new TaskDispatcher(storyActivity, 7), 250);
                        return;
                    }
                    return;
                } else if (ordinal == 1) {
                    ViewGroup viewGroup = storyActivity.blurContainer;
                    if (viewGroup != null) {
                        yt.a_2.a(viewGroup);
                        return;
                    }
                    return;
                } else {
                    return;
                }
        }
    }
}
