/*
 * A preference row holding a score slider. When a cached survey score is present, its tick count,
 * end labels, question and preset value come from that score; otherwise the slider falls back to
 * 11 ticks. The chosen index lives in selectedIndex: onSetInitialValue reads it back from storage,
 * and every bar change persists it. updateLabelVisibility fades out the end label the thumb rests
 * on. onBindViewHolder captures the views and redoes the setup on each bind, so the view fields
 * stay null until the first bind.
 */
package com.soltator.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import survey.NetPromoterScoreCache;

import com.soltator.jsonModels.NetPromoterScore;
import com.soltator.views.NetPromoterRangeBar;

import soltator.web.app.R;

public class NetPromoterPreference extends Preference {
    /**
     * -1 means nothing chosen or restored, and it is also the default passed to getPersistedInt.
     */
    public int selectedIndex = -1;
    public NetPromoterRangeBar rangeBar;
    public TextView titleView;
    public TextView startValueView;
    public TextView endValueView;

    public NetPromoterPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NetPromoterPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NetPromoterPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetPromoterPreference(Context context) {
        super(context);
    }

    public final void updateLabelVisibility(int index) {
        // Indices 0 and 10 are handled before any cache check. Each early return changes one label
        // and leaves the other label's alpha as it was.
        if (index == 0) {
            this.startValueView.animate().alpha(0);
            return;
        }

        if (index == 10) {
            this.endValueView.animate().alpha(0);
            return;
        }

        // With 7 cached answers the last index is 6, so index 6 fades the end label just as 10
        // does on the default 11-tick bar.
        NetPromoterScore cachedScore = NetPromoterScoreCache.score;
        if (cachedScore != null && cachedScore.answers != null) {
            // the last tick index is one below the number of answers
            if (index == cachedScore.answers.size() - 1) {
                this.endValueView.animate().alpha(0);
                return;
            }
        }

        // Any middle index brings both labels back to full opacity.
        this.startValueView.animate().alpha(1);
        this.endValueView.animate().alpha(1);
    }

    @Override
    public final void onBindViewHolder(final PreferenceViewHolder view) {
        super.onBindViewHolder(view);
        this.titleView = (TextView)view.findViewById(android.R.id.title);
        this.startValueView = (TextView)view.findViewById(R.id.start_value);
        this.endValueView = (TextView)view.findViewById(R.id.end_value);
        this.rangeBar = (NetPromoterRangeBar)view.findViewById(R.id.rangebar);
        this.rangeBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        final NetPromoterScore cachedScore = NetPromoterScoreCache.score;
        if (cachedScore != null && cachedScore.answers != null) {
            // The answers list needs at least one entry, since its first and last items are read
            // without a size check.
            this.rangeBar.setTickCount(cachedScore.answers.size());
            this.startValueView.setText(cachedScore.answers.get(0));
            this.endValueView.setText(cachedScore.answers.get(cachedScore.answers.size() - 1));
            // A server-side last score takes precedence over the local choice, and it is copied
            // into selectedIndex and persisted so storage matches the bar.
            if (cachedScore.last_score != null && cachedScore.last_score.score != null) {
                this.rangeBar.setFirstThumb(false);
                this.rangeBar.setThumbIndices(cachedScore.last_score.score);
                this.updateLabelVisibility(cachedScore.last_score.score);
                this.persistInt(this.selectedIndex = cachedScore.last_score.score);
            }
            else {
                if (this.selectedIndex == -1) {
                    this.rangeBar.setFirstThumb(true);
                    // With no earlier choice the thumb starts in the middle; for example, 7
                    // answers give 7 / 2 = 3 and 11 give 5.
                    this.rangeBar.setThumbIndices(NetPromoterScoreCache.score.answers.size() / 2);
                }
                else {
                    // Only index 5 calls setFirstThumb(true); other restored indices make no
                    // setFirstThumb call at all.
                    if (this.selectedIndex == 5) {
                        this.rangeBar.setFirstThumb(true);
                    }
                    this.rangeBar.setThumbIndices(this.selectedIndex);
                }
            }
            if (cachedScore.question != null) {
                this.titleView.setText(cachedScore.question);
            }
        }
        else {
            // Without a cached score the bar has 11 ticks, 0 to 10, and an unset choice starts at
            // index 5.
            this.rangeBar.setTickCount(11);
            if (this.selectedIndex == -1) {
                this.rangeBar.setFirstThumb(true);
                this.rangeBar.setThumbIndices(5);
            }
            else {
                Log.w("NetPromoterPreference", String.valueOf(this.selectedIndex));
                this.rangeBar.setFirstThumb(false);
                this.rangeBar.setThumbIndices(this.selectedIndex);
            }
        }
        this.rangeBar.setOnRangeBarChangeListener((NetPromoterRangeBar.OnRangeBarChangeListener)new NetPromoterRangeBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(final NetPromoterRangeBar netPromoterRangeBar, final int selectedIndex) {
                // Each bar change updates the field, persists it and adjusts the labels, so a
                // later rebind restores the last chosen index.
                NetPromoterPreference.this.selectedIndex = selectedIndex;
                NetPromoterPreference.this.persistInt(selectedIndex);
                NetPromoterPreference.this.updateLabelVisibility(selectedIndex);
            }
        });
    }

    @Override
    public final void onSetInitialValue(final boolean b, final Object o) {
        // When b is false the field keeps its current value and the supplied default object is
        // ignored.
        if (b) {
            this.selectedIndex = this.getPersistedInt(this.selectedIndex);
        }
    }

    @Override
    public final void onClick() {
    }
}
