/*
 * Base review activity that registers a DecimalReviewContextListener at construction. Its
 * injectDependencies passes itself, as a DecimalReviewActivity, to the generated component at most
 * once.
 */
package app.ui;

import com.soltator.activities.DecimalReviewActivity;

public abstract class InjectingDecimalReviewActivity
extends ReviewBaseActivity {
    public boolean injected = false;

    public InjectingDecimalReviewActivity() {
        this.addOnContextAvailableListener(new DecimalReviewContextListener(this));
    }

    @Override
    public final void injectDependencies() {
        // The injected flag prevents a second onReviewReady call.
        if (!this.injected) {
            this.injected = true;
            ((DecimalReviewCallback)this.generatedComponent()).onReviewReady((DecimalReviewActivity)this);
        }
    }
}
