/*
 * Finishes the label's fly-to-list animation by resetting the view, then, if the fragment is still
 * added and the view's tag holds a QuickCompare, inserts it into the adapter list just before the
 * trailing id-0 placeholder.
 */
package app.profile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.fragments.QuickCompareFragment;

import java.util.List;

/**
 * When the captured label has flown to the quick-compare list, its wine joins the list before the
 * trailing placeholder, and the label view is put back, empty, for the next capture.
 */
public final class ThumbnailAnimationListener extends AnimatorListenerAdapter {
    public final QuickCompareFragment fragment;
    public final ImageView thumbnailView;

    public ThumbnailAnimationListener(QuickCompareFragment fragment, ImageView thumbnailView) {
        this.fragment = fragment;
        this.thumbnailView = thumbnailView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Detaches this listener from the view's shared animator so that later animations on the
        // view do not insert again.
        thumbnailView.animate().setListener(null);
        thumbnailView.setImageDrawable(null);
        thumbnailView.setScaleX(1f);
        thumbnailView.setScaleY(1f);
        thumbnailView.setTranslationX(0f);
        thumbnailView.setTranslationY(0f);
        // The reset runs first, so the view is restored even when nothing is inserted.
        if (!fragment.isAdded() || !(thumbnailView.getTag() instanceof QuickCompare)) {
            return;
        }
        List<QuickCompare> compares = fragment.adapter.compares;
        // equals on a boxed zero treats a null id as not a placeholder. For example, [A, B,
        // placeholder] gives position 2.
        boolean hasPlaceholder = !compares.isEmpty() && Long.valueOf(0L).equals(compares.get(compares.size() - 1).getId());
        int position = hasPlaceholder ? compares.size() - 1 : compares.size();
        compares.add(position, (QuickCompare) thumbnailView.getTag());
        fragment.adapter.notifyItemInserted(position);
        // Appends a placeholder when none was there, so one stays last.
        if (!hasPlaceholder) {
            fragment.adapter.addCompare(new QuickCompare(0L));
        }
        fragment.compareList.scrollToPosition(fragment.adapter.getItemCount() - 1);
    }
}
