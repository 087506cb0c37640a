/*
 * Restyles an editable review text on the fragment's lock. It clears earlier spans, gives each
 * detected flavor match a medium font and its flavor group's color, then formats mentions.
 */
package app.profile;

import android.text.Editable;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.res.ResourcesCompat;

import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.views.SpannableTextView;

import java.util.List;

import app.misc.TextFormatter;
import app.misc.FlavorDetector;

import soltator.web.app.R;

public final class SpanStylingTask implements Runnable {
    public final DecimalReviewFragment fragment;
    public final Editable text;
    /**
     * Raw list; each element is cast to FlavorDetector.FlavorMatch in run.
     */
    public final List spanInfos;
    public final long[] offsets;

    public SpanStylingTask(DecimalReviewFragment fragment, Editable text, List spanInfos, long[] offsets) {
        this.fragment = fragment;
        this.text = text;
        this.spanInfos = spanInfos;
        this.offsets = offsets;
    }

    @Override
    public final void run() {
        // Locking on the fragment keeps two tasks for the same fragment from interleaving their
        // clear-and-apply passes.
        synchronized (fragment) {
            TextFormatter.getInstance().clearSpans(text);
            // Apply font and color spans for every detected match.
            for (int i = 0; i < spanInfos.size(); i++) {
                try {
                    FlavorDetector.FlavorMatch match = (FlavorDetector.FlavorMatch) spanInfos.get(i);
                    // Stops at the first detach, because the font and color lookups need the
                    // activity and resources.
                    if (fragment.getActivity() == null) {
                        break;
                    }
                    // The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either
                    // edge of a match does not take on its style.
                    text.setSpan(new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(
                            fragment.getActivity().getBaseContext(), R.font.graphik_medium)), match.start, match.end, 33);
                    text.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(
                            match.flavorGroup.getColorResourceId())), match.start, match.end, 33);
                } catch (Exception e) {
                }
            }
            // Runs even when the loop stopped early, so mentions are formatted in every pass.
            TextFormatter.getInstance().formatMentions(fragment.getContext(), text);
        }
        System.currentTimeMillis();
        long startTime = offsets[0];
    }
}
