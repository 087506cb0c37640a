/*
 * Dispatches a click on its type code. Only type 15 acts: it casts the target to the questionnaire
 * fragment and binds the clicked view as the OFTEN answer.
 */
package misc;

import android.view.View;

import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;

import models.StyleAnswer;

/**
 * Click handler whose type picks the action; 15: the questionnaire's "often" answer.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public OptionClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // Any other type code does nothing.
        switch (type) {
            case 15:
                ((TasteProfileQuestionnaireAlternativeStyleFragment) target).bindChoices(view, StyleAnswer.OFTEN);
                return;
        }
    }
}
