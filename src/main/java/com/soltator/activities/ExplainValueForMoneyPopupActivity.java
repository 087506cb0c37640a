/*
 * Shows a popup that explains a wine's value for money, built entirely from intent extras. The
 * rating picks one of three style texts, which take the wine style, the formatted rating and the
 * usual price. A second line renders the current price through an HTML-formatted string resource.
 * Tapping the background root or the close button finishes the activity after its transition.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import soltator.web.app.R;

public class ExplainValueForMoneyPopupActivity extends BaseActivity {
    public TextView valueStyleView;
    public TextView valuePriceView;
    public CloseClickListener closeClickListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the layout draw behind the status bar, so the popup can cover the whole window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.explain_value_for_money_popup);

        closeClickListener = new CloseClickListener();
        // A single listener instance serves both views, so a tap outside the card or on close
        // behaves the same.
        this.findViewById(R.id.root).setOnClickListener(closeClickListener);
        this.findViewById(R.id.close).setOnClickListener(closeClickListener);

        String wineStyle = getIntent().getStringExtra("wine_style");
        // A missing rating extra reads as 0, which falls into the lowest band.
        float rating = getIntent().getFloatExtra("rating", 0);
        String price = getIntent().getStringExtra("price");
        String usualPrice = getIntent().getStringExtra("usual_price");
        valueStyleView = (TextView) findViewById(R.id.value_style);
        valuePriceView = (TextView) findViewById(R.id.value_price);

        final int id;
        // Lower bounds are inclusive: 4.2 and up gets the very-high text, 3.8 up to just under 4.2
        // gets the high text, and anything lower, such as 3.79, gets the medium-to-low text.
        if(rating >= 4.2f) {
            id = R.string.value_for_money_very_high_avg_rating;
        } else if (rating >= 3.8f) {
            id = R.string.value_for_money_high_avg_rating;
        } else {
            id = R.string.value_for_money_medium_to_low_avg_rating;
        }
        // String.format uses the default locale, so 3.96 shows as "4.0" or "4,0" depending on the
        // device, even though it is in the 3.8 band.
        String ratingStr = String.format("%.1f", rating);
        valueStyleView.setText(getString(id, wineStyle, ratingStr , usualPrice));

        // The price is put into the resource string before parsing, so markup in the resource is
        // rendered while the flag 0 selects legacy parsing.
        Spanned priceSpan = Html.fromHtml(getString(R.string.value_for_money_price, price), 0);
        valuePriceView.setText(priceSpan);
    }

    public class CloseClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            supportFinishAfterTransition();
        }
    }
}
