package com.facebook.login;

import android.app.Activity;

import androidx.preference.Preference;

import com.soltator.elbevik.activities.SignalPriceRangeSelectorActivity;
import com.soltator.settings.SettingsFragment2;
import com.soltator.views.PaginatedRecyclerView;

import java.util.Map;

import app.profile.ActivityFeedFragment;
import app.rx2.Subject;
import app.support.ActivityCallback;
import app.support.SupportUtils;
import app.locale.LocaleProvider;
import app.util.AppUtils;
import io.apptik.widget.MultiSlider;
import launcher.CaseForm;

/**
 * Listeners of the app's screens (load more, slider, support case fields, preference clicks); the
 * action picks the handler for the given target.
 */
public final class e_2 implements PaginatedRecyclerView.OnLoadMoreListener, MultiSlider.OnThumbValueChangeListener,
        SupportUtils.CaseFieldsCallback, Preference.OnPreferenceClickListener {
    public final Object target;
    public final int action;

    public e_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    /** Case 11: the activity feed reached its end and asks for the page after the last activity. */
    @Override
    public void onLoadMore() {
        ActivityFeedFragment fragment = (ActivityFeedFragment) target;
        if (fragment.requestGate.tryAcquire()) {
            fragment.loadActivities(fragment.lastActivityId);
        }
    }

    /** Case 12: the price header follows the slider's thumbs. */
    @Override
    public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
        SignalPriceRangeSelectorActivity activity = (SignalPriceRangeSelectorActivity) target;
        activity.setPriceText(
                AppUtils.formatCurrency(Math.round(activity.getMinPrice()), activity.priceRange.currency, LocaleProvider.getInstance().getLocale(), activity.priceRange),
                AppUtils.formatCurrency(Math.round(activity.getMaxPrice()), activity.priceRange.currency, LocaleProvider.getInstance().getLocale(), activity.priceRange));
    }

    /** Case 14: the case form opens with the support case's fields. */
    @Override
    public void onFields(Map<String, String> fields) {
        Subject<CaseForm> caseUi = new Subject<>();
        caseUi.emitValue(new CaseForm(fields));
        caseUi.addNextListener(new ActivityCallback((Activity) target, 0));
    }

    /** Case 16: the settings' ranking policy opens its page. */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((SettingsFragment2) target).openHelpPage("https://www.app.example/ranking-policy");
        return true;
    }
}
