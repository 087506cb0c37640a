package app.ui;

import com.soltator.activities.AverageRatingActivity;

/** Base of AverageRatingActivity that injects its fields once, when the context becomes available. */
public abstract class AverageRatingBaseActivity extends AverageRatingDetailActivity {

    /**
     * Guards against a second injection if inject runs again.
     */
    public boolean injected = false;

    public AverageRatingBaseActivity() {
        // Registered in the constructor, before any context-available event can reach this
        // activity.
        addOnContextAvailableListener(new AverageRatingContextListener(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            ((AverageRatingInjector) generatedComponent()).inject((AverageRatingActivity) this);
        }
    }
}
