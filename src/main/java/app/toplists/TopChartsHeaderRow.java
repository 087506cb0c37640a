/*
 * A header row titling the top charts. It shows a state name if one is set, otherwise the
 * country's display name, and otherwise a default title. The view is inflated once, with its text
 * view cached in a holder.
 */
package app.toplists;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.CoreApplication;
import com.soltator.views.SpannableTextView;

import java.util.Locale;

import app.locale.LocaleProvider;

import soltator.web.app.R;

public final class TopChartsHeaderRow implements ListItem
{
    public CoreApplication application;
    /**
     * Both fields default to empty and are filled after construction; empty means that part is
     * skipped.
     */
    public String countryCode;
    public String stateName;
    
    public TopChartsHeaderRow() {
        this.stateName = "";
        this.countryCode = "";
        this.application = CoreApplication.instance;
    }
    
    @Override
    public final View getView(final LayoutInflater layoutInflater, View convertView, final ViewGroup viewGroup) {
        HeaderViewHolder tag;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.top_lists_top_charts_header_item, viewGroup, false);
            (tag = new HeaderViewHolder()).titleText = (SpannableTextView)convertView.findViewById(R.id.txtTopChartsIn);
            convertView.setTag(tag);
        }
        else {
            tag = (HeaderViewHolder)convertView.getTag();
        }
        // The default title is set first, so a recycled view never keeps an earlier header's text
        // when neither field yields a name.
        tag.titleText.setText(this.application.getString(R.string.top_charts_medium));
        // The state takes precedence; e.g. stateName "California" is inserted into the
        // state-or-country format string, and countryCode is ignored.
        if (!TextUtils.isEmpty(this.stateName)) {
            tag.titleText.setText(String.format(this.application.getString(R.string.top_charts_in_state_or_country), this.stateName));
        }
        else if (!TextUtils.isEmpty(this.countryCode)) {
            // The country name comes from the country code, localized into the current language,
            // e.g. language "de" with "FR" gives "Frankreich"; if the name is empty, the default
            // title remains.
            final String displayCountry = new Locale(LocaleProvider.getInstance().getLocale().getLanguage(), this.countryCode).getDisplayCountry();
            if (!TextUtils.isEmpty(displayCountry)) {
                tag.titleText.setText(String.format(this.application.getString(R.string.top_charts_in_state_or_country), displayCountry));
            }
        }
        return convertView;
    }
    
    @Override
    public final int getViewType() {
        return 1;
    }
    
    @Override
    public final boolean isEnabled() {
        return false;
    }
    
    public static final class HeaderViewHolder
    {
        public SpannableTextView titleText;
    }
}
