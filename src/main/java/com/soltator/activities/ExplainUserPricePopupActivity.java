package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import soltator.web.app.R;

/**
 * Explains the wine page's user price: the average of what the community paid for the wine. Tapping the
 * backdrop or the close button closes it.
 */
public class ExplainUserPricePopupActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explain_price_popup);
        ((TextView) findViewById(R.id.title)).setText(R.string.explain_user_price_title);
        ((TextView) findViewById(R.id.message)).setText(R.string.explain_user_price_message);
        View.OnClickListener close = v -> supportFinishAfterTransition();
        findViewById(R.id.root).setOnClickListener(close);
        findViewById(R.id.close).setOnClickListener(close);
    }
}
