/*
 * Context-available callback that performs the owner's questionnaire injection unless it has
 * already run, marking the shared injected flag before calling the component so a later inject()
 * does nothing.
 */
package app.browse;

import android.content.Context;

import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;
import d.b_2;

public final class TasteProfileContextListener implements b_2 {

    public final TasteProfileBaseActivity owner;

    public TasteProfileContextListener(TasteProfileBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Context context) {
        if (!owner.injected) {
            owner.injected = true;
            ((TasteProfileQuestionnaireCallback) owner.getComponent())
                    .inject((TasteProfileQuestionnaireActivity) owner);
        }
    }
}
