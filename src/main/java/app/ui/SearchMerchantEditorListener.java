/*
 * Editor action listener for the merchant id field on SecretTestActivity. Any editor action parses
 * the field as a long, saves it under merchant_id in the wine list preferences, and opens
 * ExploreResultsActivity with the same id as an extra.
 */
package app.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.SecretTestActivity;

import java.util.Objects;

public final class SearchMerchantEditorListener implements TextView.OnEditorActionListener {
    public final SecretTestActivity activity;

    public SearchMerchantEditorListener(SecretTestActivity secretTestActivity) {
        this.activity = secretTestActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        SecretTestActivity secretTestActivity = this.activity;
        Objects.requireNonNull(secretTestActivity);
        Intent intent = new Intent(secretTestActivity, ExploreResultsActivity.class);
        long parseLong;
        try {
            // Empty or non-numeric text makes parseLong throw. Returning false then leaves the
            // action unhandled, and nothing is saved or started. For example, "123" saves and
            // passes 123, while "12a" does neither.
            parseLong = Long.parseLong(secretTestActivity.binding.merchantId.getText().toString());
        } catch (NumberFormatException e) {
            return false;
        }
        CoreApplication.instance.getWineListPreferences().edit().putLong("merchant_id", parseLong).apply();
        intent.putExtra("merchant_id", parseLong);
        secretTestActivity.startActivity(intent);
        // Returning true marks the editor action as consumed.
        return true;
    }
}
