/*
 * Runs the questionnaire as a chain of fragments swapped into one container, with each step's
 * listener callback showing the next. Answers collect in an insertion-ordered map from style to
 * weight. The preferred style gets weight 1, and the alternative gets its chosen weight unless
 * that style is already answered. At the price step the answers go to a TaskRunnable and the range
 * is queued as a price signal. The complete step's action finishes the activity.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePriceRangeFragment;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.workers.SendSignalWorker;

import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.browse.TasteProfileBaseActivity;
import app.dispatch.TaskRunnable;
import app.http.AccountSession;
import models.StyleAnswer;
import models.StyleAnswerPreferred;
import soltator.web.app.R;

/**
 * The taste questionnaire: preferred style, then an alternative style, then a price range; the
 * answers are sent as the user's wine preferences, the price range as the user's price signal, and
 * the complete page closes the screen.
 */
public class TasteProfileQuestionnaireActivity extends TasteProfileBaseActivity implements
        TasteProfileQuestionnairePreferredStyleFragment.PreferredStyleListener,
        TasteProfileQuestionnaireAlternativeStyleFragment.StyleChoiceListener,
        TasteProfileQuestionnairePriceRangeFragment.PriceRangeListener,
        TasteProfileQuestionnaireCompleteFragment.CompleteFragmentListener {
    /**
     * Kept if already set before onCreate; otherwise taken from the account session.
     */
    public SoltatorGoRestInterface api;
    /** The answered styles with their weights, in answer order. */
    public final Map<StyleAnswerPreferred, Float> answers = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taste_profile_questionnaire);
        if (api == null) {
            api = AccountSession.getInstance().getRestInterface();
        }
        // On recreation the fragment manager restores the current step, so only a fresh start adds
        // the first one.
        if (savedInstanceState == null) {
            showStep(new TasteProfileQuestionnairePreferredStyleFragment(), null);
        }
    }

    public final void showStep(Fragment fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        // commitAllowingStateLoss lets a step change after onSaveInstanceState without throwing,
        // but that change is lost if the state is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onStyleSelected(StyleAnswerPreferred preferredStyle) {
        // put replaces any earlier weight for the same style, so choosing it again resets the
        // weight to 1.
        answers.put(preferredStyle, 1f);
        Bundle arguments = new Bundle();
        // the next question asks about another style than the one just preferred: white after red, else red
        arguments.putSerializable("alternative style", preferredStyle == StyleAnswerPreferred.RED ? StyleAnswerPreferred.WHITE : StyleAnswerPreferred.RED);
        arguments.putInt("position", TasteProfileQuestionnaireAlternativeStyleFragment.DEFAULT_POSITION);
        showStep(new TasteProfileQuestionnaireAlternativeStyleFragment(), arguments);
    }

    @Override
    public void onStyleChosen(StyleAnswerPreferred styleAnswerPreferred, StyleAnswer styleAnswer) {
        // An alternative that equals an answered style keeps its first weight. Null inputs record
        // nothing, yet the flow still moves on to the price step.
        if (styleAnswerPreferred != null && styleAnswer != null && !answers.containsKey(styleAnswerPreferred)) {
            answers.put(styleAnswerPreferred, styleAnswer.weight);
        }
        showStep(new TasteProfileQuestionnairePriceRangeFragment(), null);
    }

    @Override
    public void onPriceRangeChanged(int low, int high, Currency currency) {
        // run() is called directly rather than posted, with the answers map as it stands now.
        new TaskRunnable(this, answers, 10).run();
        // the picked range is sent as the market's "not for me" sheet sends a price range
        HashMap<String, Object> metadata = new HashMap<>();
        // A missing currency is sent as an empty code.
        metadata.put("currency_code", currency != null ? currency.getCurrencyCode() : "");
        // Limits are sent as floats, so a range of 10 to 30 goes out as 10.0 and 30.0.
        metadata.put("lower_limit", (float) low);
        metadata.put("upper_limit", (float) high);
        SendSignalWorker.enqueueSignal(new SignalInput(SignalType.Name.UWP_WINE_PRICE, CoreApplication.getCurrentUserId(), metadata));
        Bundle arguments = new Bundle();
        // Passes the caller's flag on, defaulting to true when the intent lacks it.
        arguments.putBoolean("taste profile", getIntent().getBooleanExtra("taste profile", true));
        showStep(new TasteProfileQuestionnaireCompleteFragment(), arguments);
    }

    @Override
    public void onCompleteAction() {
        finish();
    }
}
