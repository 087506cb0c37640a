package pricefilter;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.slider.RangeSlider;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.restmanager.vivinomodels.PriceRange;

import io.apptik.widget.MultiSlider;

import java.util.List;

import app.explore.ExplorerPrefs;
import app.locale.LocaleProvider;
import app.util.AppUtils;

import soltator.web.app.R;

/**
 * The price range slider of a filter header, or the questionnaire's two-thumb seek bar with its
 * prices written beside it. Its bounds are the user's price range as the backend last sent it; a
 * moved thumb reports its bound to the listener.
 */
public final class PriceFilterController {

    public interface Listener {
        void onMaxPriceChanged(float maxPrice);

        void onMinPriceChanged(float minPrice);
    }

    public Listener listener;
    public final PriceRange priceRange;
    public final RangeSlider slider;
    public final MultiSlider seekBar;
    public final TextView minValue;
    public final TextView maxValue;
    private RangeSlider.OnSliderTouchListener touchListener;

    public PriceFilterController(View root) {
        this.slider = root.findViewById(R.id.price_range_slider);
        this.seekBar = root.findViewById(R.id.price_range_seek_bar);
        this.minValue = root.findViewById(R.id.price_range_min_value);
        this.maxValue = root.findViewById(R.id.price_range_max_value);
        this.priceRange = ExplorerPrefs.getPriceRange(true);
    }

    /** Sets the slider to the search's price bounds (the whole range for no search). */
    public final void bind(GarvoDexSearch search) {
        bind(search, false);
    }

    /** Sets the slider to the search's price bounds; with notify, each moved bound is reported. */
    public final void bind(GarvoDexSearch search, boolean notify) {
        float from = priceRange != null && priceRange.price_range != null ? priceRange.price_range.minimum : 0f;
        float to = priceRange != null && priceRange.price_range != null ? priceRange.price_range.maximum : 0f;
        if ((slider == null && seekBar == null) || to <= from) {
            return;
        }
        float min = search != null && search.getPrice_range_minimum() != null ? Math.max(from, Math.min(to, search.getPrice_range_minimum())) : from;
        float max = search != null && search.getPrice_range_maximum() != null ? Math.max(min, Math.min(to, search.getPrice_range_maximum())) : to;
        if (seekBar != null) {
            seekBar.setMin(Math.round(from), true, false);
            seekBar.setMax(Math.round(to), true, false);
            seekBar.getThumb(1).d(Math.round(max));
            seekBar.getThumb(0).d(Math.round(min));
            // the prices beside it follow its thumbs
            seekBar.setOnThumbValueChangeListener((bar, thumb, index, value) -> showPrices());
            showPrices();
            return;
        }
        slider.setValueFrom(from);
        slider.setValueTo(to);
        slider.setValues(min, max);
        if (notify && touchListener == null) {
            touchListener = new RangeSlider.OnSliderTouchListener() {
                int startMin;
                int startMax;

                @Override
                public void onStartTrackingTouch(RangeSlider s) {
                    startMin = getMinPrice();
                    startMax = getMaxPrice();
                }

                @Override
                public void onStopTrackingTouch(RangeSlider s) {
                    if (listener == null) {
                        return;
                    }
                    if (getMinPrice() != startMin) {
                        listener.onMinPriceChanged(getMinPrice());
                    }
                    if (getMaxPrice() != startMax) {
                        listener.onMaxPriceChanged(getMaxPrice());
                    }
                }
            };
            slider.addOnSliderTouchListener(touchListener);
        }
    }

    /** Writes the seek bar's prices beside it, as the price range selector shows them. */
    public final void showPrices() {
        minValue.setText(AppUtils.formatCurrency(getMinPrice(), priceRange.currency, LocaleProvider.getInstance().getLocale(), priceRange));
        maxValue.setText(AppUtils.formatCurrency(getMaxPrice(), priceRange.currency, LocaleProvider.getInstance().getLocale(), priceRange));
    }

    /** The user's price range currency, or null before the backend sent one. */
    public final java.util.Currency getCurrency() {
        return priceRange != null ? priceRange.currency : null;
    }

    /** The lower bound in whole units of the currency, as the backend's price ranges are. */
    public final int getMinPrice() {
        if (seekBar != null) {
            return seekBar.getThumb(0).c;
        }
        List<Float> values = slider == null ? null : slider.getValues();
        return values == null || values.isEmpty() ? 0 : Math.round(values.get(0));
    }

    public final int getMaxPrice() {
        if (seekBar != null) {
            return seekBar.getThumb(1).c;
        }
        List<Float> values = slider == null ? null : slider.getValues();
        return values == null || values.isEmpty() ? 0 : Math.round(values.get(values.size() - 1));
    }
}
