package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import soltator.web.app.R;

/**
 * Explains the wine page's market price: the average of what shops ask for the wine. Tapping the
 * backdrop or the close button closes it.
 */
public class ExplainMarketPricePopupActivity extends BaseActivity {
    public int titleRes = R.string.explain_market_price_title;
    public int messageRes = R.string.explain_market_price_message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explain_price_popup);
        ((TextView) findViewById(R.id.title)).setText(titleRes);
        ((TextView) findViewById(R.id.message)).setText(messageRes);
        View.OnClickListener close = v -> supportFinishAfterTransition();
        findViewById(R.id.root).setOnClickListener(close);
        findViewById(R.id.close).setOnClickListener(close);
    }
}
