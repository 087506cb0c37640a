/*
 * Shows a score read-out above a range bar. The question and tick count come from the cached
 * survey in NetPromoterScoreCache when it has them, or from the app's string and 11 ticks
 * otherwise. Moving the bar updates the score field and the read-out together. Submit runs
 * onScore, which saves the score and then opens one of two follow-up dialogs on the parent
 * fragment manager. Not now queues a worker with a refused answer. The preferences field must be
 * set before Submit is pressed.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.dialog.HiltNetPromoterDialogFragment;

import com.soltator.jsonModels.NetPromoterScore;
import com.soltator.restmanager.jsonModels.NetPromoterType;
import com.soltator.views.NetPromoterRangeBar;
import com.soltator.workers.AddNetPromoterWorker;

import survey.NetPromoterScoreCache;

import soltator.web.app.R;

/**
 * The net promoter survey: a score from 0 to 10 on a range bar. The score is stored under
 * pref_net_promoter_score; 8 or more then asks for a store review through the listener, a lower
 * score asks how the app could improve. "Not now" sends a refused answer.
 */
public class NetPromoterDialogFragment extends HiltNetPromoterDialogFragment {

    /** Injected. */
    public SharedPreferences preferences;

    public ShareRatingDialogFragment.Listener listener;

    /**
     * This is both the starting and the current score. The value 5 places the thumb mid-bar on the
     * default 11 ticks (0 to 10), and the range-bar listener overwrites it on every move.
     */
    public int score = 5;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        NetPromoterScore survey = NetPromoterScoreCache.score;
        NetPromoterRangeBar rangeBar = new NetPromoterRangeBar(requireContext());
        // Without a cached survey or its answer list, the bar gets 11 ticks, one for each score
        // from 0 to 10.
        rangeBar.setTickCount(survey != null && survey.answers != null ? survey.answers.size() : 11);
        rangeBar.setThumbIndices(score);
        TextView scoreView = new TextView(requireContext());
        scoreView.setText(String.valueOf(score));
        rangeBar.setOnRangeBarChangeListener((bar, index) -> {
            score = index;
            scoreView.setText(String.valueOf(index));
        });
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(scoreView);
        layout.addView(rangeBar);
        String question = survey != null && survey.question != null ? survey.question : getString(R.string.net_promoter_question);
        return new AlertDialog.Builder(requireContext())
                .setTitle(question)
                .setView(layout)
                .setPositiveButton(R.string.submit, (dialog, which) -> onScore())
                .setNegativeButton(R.string.not_now, (dialog, which) -> AddNetPromoterWorker.enqueuePromoterScore(false, NetPromoterType.refused))
                .create();
    }

    public final void onScore() {
        preferences.edit().putInt("pref_net_promoter_score", score).apply();
        // The split is at 8. For example, a score of 8 opens ShareRatingDialogFragment, while 7
        // opens HowToImproveDialogFragment with 7 as its score argument.
        if (score >= 8) {
            ShareRatingDialogFragment shareRating = new ShareRatingDialogFragment();
            shareRating.show(getParentFragmentManager(), "ShareRatingDialog");
        } else {
            HowToImproveDialogFragment howToImprove = new HowToImproveDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("score", score);
            howToImprove.setArguments(arguments);
            howToImprove.show(getParentFragmentManager(), "HowToImproveDialog");
        }
    }
}
