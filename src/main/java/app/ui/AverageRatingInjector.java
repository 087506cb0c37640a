package app.ui;

import com.soltator.activities.AverageRatingActivity;

/**
 * AverageRatingBaseActivity casts generatedComponent() to this type, so the component must
 * implement it.
 */
public interface AverageRatingInjector {
    /** Injects the AverageRatingActivity fields. */
    void inject(AverageRatingActivity activity);
}
