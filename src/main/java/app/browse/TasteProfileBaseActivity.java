/*
 * Guards questionnaire injection so it happens once: the constructor registers a context-available
 * listener, and that listener and inject() both check and set injected before passing this, cast
 * to TasteProfileQuestionnaireActivity, to the component.
 */
package app.browse;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;

public abstract class TasteProfileBaseActivity extends BaseActivity {

    public boolean injected;

    public TasteProfileBaseActivity() {
        injected = false;
        addOnContextAvailableListener(new TasteProfileContextListener(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            ((TasteProfileQuestionnaireCallback) getComponent())
                    .inject((TasteProfileQuestionnaireActivity) this);
        }
    }
}
