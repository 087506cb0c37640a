/*
 * Lets the user pick a typical per-bottle price range in a bottom sheet with a two-thumb
 * MultiSlider. onCreate reads the saved PriceRange from ExplorerPrefs, sets the slider bounds from
 * price_range, feeds the default minimum and maximum to thumbs 0 and 1 through
 * AppUtils.priceToProgress, and writes the header text. getMinPrice and getMaxPrice turn thumbs 0
 * and 1 back into prices through AppUtils.progressToPrice. Slider changes go to a separate
 * listener, and Done goes to an ActionClickListener.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.elbevik.R;
import app.browse.ActionClickListener;
import com.soltator.restmanager.vivinomodels.PriceRange;

import app.explore.ExplorerPrefs;

import io.apptik.widget.MultiSlider;

import app.locale.LocaleProvider;

import app.util.AppUtils;

public class SignalPriceRangeSelectorActivity extends com.soltator.activities.BaseActivity {
    public TextView header;
    public PriceRange priceRange;
    public MultiSlider priceRangeSeekBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signal_price_range_selector);

        getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));

        final BottomSheetBehavior behavior = BottomSheetBehavior.from(findViewById(R.id.container));

        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) supportFinishAfterTransition();
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        header = (TextView) findViewById(R.id.header);
        priceRangeSeekBar = (MultiSlider) findViewById(R.id.price_range_seek_bar);

        priceRange = ExplorerPrefs.getPriceRange(false);

        // With no stored price range, the slider keeps its layout settings and the header keeps
        // its layout text.
        if (priceRange != null) {
            final float minPrice = priceRange.defaults.minimum;
            final float maxPrice = priceRange.defaults.maximum;

            // The bounds come from price_range, while the starting thumbs come from defaults, so
            // the default values are expected to lie within those bounds.
            priceRangeSeekBar.setMin(priceRange.price_range.minimum, true, true);
            priceRangeSeekBar.setMax(priceRange.price_range.maximum, true, true);

            priceRangeSeekBar.getThumb(0).d(AppUtils.priceToProgress(priceRange, minPrice));
            priceRangeSeekBar.getThumb(1).d(AppUtils.priceToProgress(priceRange, maxPrice));

            // The header reads the prices back from the thumbs and rounds them, so the text
            // matches the slider; for example, 14.6 shows as 15, formatted in the range's currency
            // and the app locale.
            setPriceText(AppUtils.formatCurrency(Math.round(getMinPrice()), priceRange.currency, LocaleProvider.getInstance().getLocale(), priceRange), AppUtils.formatCurrency(Math.round(getMaxPrice()), priceRange.currency, LocaleProvider.getInstance().getLocale(), priceRange));
        }

        priceRangeSeekBar.setOnThumbValueChangeListener(new com.facebook.login.e_2(this, 12));

        // Done hands the picked range back and closes the sheet.
        findViewById(R.id.done).setOnClickListener(new ActionClickListener(this, 3));
    }

    /**
     * Both arguments are already formatted currency strings and go into the string resource in
     * from/to order.
     */
    public final void setPriceText(String priceFrom, String priceTo) {
        header.setText(getString(R.string.i_usually_spend_x_to_y_per_bottle, priceFrom, priceTo));
    }

    public final float getMinPrice() {
        return AppUtils.progressToPrice(priceRange, priceRangeSeekBar.getThumb(0).c);
    }

    public final float getMaxPrice() {
        return AppUtils.progressToPrice(priceRange, priceRangeSeekBar.getThumb(1).c);
    }
}
