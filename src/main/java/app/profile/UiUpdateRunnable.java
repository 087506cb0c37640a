/*
 * Applies a boolean flag to its target on run. For the mentions fragment the flag is the
 * in-progress state: the adapter is diffed only when that state changes, and a true flag also
 * shows the list and hides the no-users message. For the activity, true finishes it with its
 * shared-element transition, and false attaches the app bar offset listener.
 */
package app.profile;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;

import com.soltator.fragments.MentionsFragment;
import com.soltator.wine_adventure.activities.MerchandizingPritaroActivity;

import app.ui.adapters.MentionAdapter;
import app.ui.adapters.PlaceholderDiffCallback;

/**
 * One runnable for two targets, chosen by kind. Kind 0 targets MentionsFragment; any other value
 * targets MerchandizingPritaroActivity. The target must match the kind, or the cast fails.
 */
public final class UiUpdateRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final boolean flag;

    @Override public void run() {
        switch (kind) {
            case 0: {
                MentionsFragment fragment = (MentionsFragment) target;
                boolean visible = flag;
                MentionAdapter adapter = fragment.adapter;
                // With no adapter the diff is skipped, but a true flag still changes the
                // visibility.
                if (adapter != null) {
                    boolean isInProgress;
                    isInProgress = adapter.inProgress;
                    // Comparing first means a repeated run with the same flag dispatches no diff;
                    // the adapter field is updated before PlaceholderDiffCallback is built from
                    // it.
                    if (isInProgress != visible) {
                        adapter.inProgress = visible;
                        DiffUtil.calculateDiff(new PlaceholderDiffCallback(adapter, visible)).dispatchUpdatesTo(adapter);
                    }
                }
                if (visible) {
                    fragment.binding.mentionsRecyclerView.setVisibility(View.VISIBLE);
                    fragment.binding.noUsersFound.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                MerchandizingPritaroActivity activity = (MerchandizingPritaroActivity) target;
                boolean nav = flag;
                Bitmap unused = MerchandizingPritaroActivity.backgroundBitmap;
                if (nav) {
                    activity.supportFinishAfterTransition();
                } else {
                    activity.binding.appBar.addOnOffsetChangedListener(activity.appBarListener);
                }
                break;
            }
        }
    }

    public UiUpdateRunnable(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }
}
