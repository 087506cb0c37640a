package com.soltator.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltator.CoreApplication;

import app.http.AccountSession;
import app.ui.PromoPriceCallback;
import soltator.web.app.R;

/**
 * A promotion's landing page ("url" extra) with its buy button for the promoted wine ("promo_id"
 * extra, a vintage id): buying loads the wine's prices, then opens the quantity picker.
 */
public class PromosLandingActivity extends BaseFragmentActivity {
    public long promoId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promos_landing);
        promoId = getIntent().getLongExtra("promo_id", 0L);
        WebView page = findViewById(R.id.promo_page);
        page.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            page.loadUrl(url);
        }
        findViewById(R.id.buy_button).setOnClickListener(v -> buyPromo());
    }

    /** Loads the promoted wine's prices for the user's country and state, then opens the picker. */
    public void buyPromo() {
        AccountSession.getInstance().getRestInterface().getPriceAvailability(String.valueOf(promoId), AccountSession.getCountryCode(),
                CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null))
                .enqueue(new PromoPriceCallback(this, promoId));
    }
}
