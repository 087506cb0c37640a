package com.soltator.activities;

import soltator.web.app.R;

/**
 * Explains the wine page's user price: the average of what the community paid for the wine.
 */
public class ExplainUserPricePopupActivity extends ExplainMarketPricePopupActivity {
    {
        titleRes = R.string.explain_user_price_title;
        messageRes = R.string.explain_user_price_message;
    }
}
