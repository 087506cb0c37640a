/*
 * Shows the stored match percentage for a vintage and wires the feedback and taste-profile buttons
 * to click listeners. The feedback listeners get the wine id, a details map and the match object.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;

import java.util.HashMap;

import app.clicks.ClickActionListener;
import app.database.AppDatabaseHelper;
import app.ui.FeedbackClickListener;
import app.ui.PositiveFeedbackClickListener;
import soltator.web.app.R;

/**
 * Explains a vintage's "match for you" (VINTAGE_ID, wine_id, checkout_price extras): shows the
 * match and takes the user's yes/no feedback on it, or opens the taste profile.
 */
public class ExplainMatchForYouActivity extends BaseActivity {
    public static final int REQUEST_CODE = 9003;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain_match_for_you);
        // Missing extras default to 0.
        long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
        long wineId = getIntent().getLongExtra("wine_id", 0L);
        CheckoutPrice checkoutPrice = (CheckoutPrice) getIntent().getSerializableExtra("checkout_price");
        // With no stored match, a placeholder with 0 percent is shown, and the listeners still get
        // a non-null match.
        MatchPercentage match = AppDatabaseHelper.getMatchPercentageDao2().load(vintageId);
        if (match == null) {
            match = new MatchPercentage(vintageId, wineId, 0);
        }
        ((TextView) findViewById(R.id.match_percentage)).setText(getString(R.string.explain_match_percentage, match.matchPercentage));
        // One details map, holding the vintage id, is handed to both feedback listeners.
        HashMap<String, Object> details = new HashMap<>();
        details.put("vintage_id", vintageId);
        findViewById(R.id.positive_feedback).setOnClickListener(new PositiveFeedbackClickListener(this, wineId, details, match));
        findViewById(R.id.negative_feedback).setOnClickListener(new FeedbackClickListener(this, wineId, details, vintageId, checkoutPrice, match));
        findViewById(R.id.taste_profile).setOnClickListener(new ClickActionListener(this, 3));
    }

    /** Thanks the user and hides the feedback buttons. */
    public final void onPositiveFeedbackSent() {
        findViewById(R.id.feedback_buttons).setVisibility(android.view.View.GONE);
        ((TextView) findViewById(R.id.feedback_question)).setText(R.string.explain_match_thanks);
    }
}
