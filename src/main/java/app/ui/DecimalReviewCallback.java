/*
 * Declares one method that is handed a DecimalReviewActivity.
 */
package app.ui;

import com.soltator.activities.DecimalReviewActivity;

public interface DecimalReviewCallback {
    void onReviewReady(DecimalReviewActivity decimalReviewActivity);
}
