/*
 * Supplies the rows of a currency list, each showing the currency's display name in the
 * LocaleProvider locale followed by its code, with a checkmark on the row whose code matches
 * selectedCode ignoring case. Rows are recycled through a holder kept as the view's tag. Each bind
 * first resets divider margins and row padding, then lets the first and last rows widen their
 * dividers, so a reused row never keeps an edge row's layout. Dip sizes are converted to pixels
 * once, in the constructor.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.locale.LocaleProvider;
import app.misc.FacebookPermissions;
import compat.ColorResources;

import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.Currency;

import soltator.web.app.R;

public final class CurrencyAdapter extends BaseAdapter {
    /**
     * Pixel height of the padding added under the last row only, converted from 1dp.
     */
    public int bottomPadding;
    /**
     * Compared with equalsIgnoreCase in getView, so it must be non-null before any row binds.
     */
    public String selectedCode;
    public Context context;
    public ArrayList<Currency> currencies = new ArrayList<>();
    /**
     * Pixel inset, converted from 15dp, applied on both sides of every divider unless an edge row
     * clears it.
     */
    public int sideMargin;

    public CurrencyAdapter(Context context, ArrayList<Currency> currencies) {
        this.context = context;
        this.currencies = currencies;
        String permissions = FacebookPermissions.permissions;
        this.bottomPadding = (int) ViewUtils.dipToPixelNew(this.context, 1.0F);
        this.sideMargin = (int) ViewUtils.dipToPixelNew(this.context, 15.0F);
    }

    @Override
    public int getCount() {
        return currencies.size();
    }

    @Override
    public Object getItem(int arg0) {
        return currencies.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CurrencyViewHolder holder;
        // A view with no holder tag is treated as fresh and inflated again.
        if (convertView != null && convertView.getTag() != null) {
            holder = (CurrencyViewHolder) convertView.getTag();
        } else {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.select_currency_item, null);
            holder = new CurrencyViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txtCurrencyName);
            holder.topDivider = convertView.findViewById(R.id.divider1);
            holder.bottomDivider = convertView.findViewById(R.id.divider2);
            // The divider LayoutParams are cached in the holder and changed in place on each bind.
            holder.topParams = (LinearLayout.LayoutParams) holder.topDivider.getLayoutParams();
            holder.bottomParams = (LinearLayout.LayoutParams) holder.bottomDivider.getLayoutParams();
            convertView.setTag(holder);
        }

        // Margins and padding are reset on every bind because a recycled row may still carry the
        // full-width or padding edits of the first or last row.
        convertView.setPadding(0, 0, 0, 0);
        holder.topParams.setMargins(sideMargin, 0, sideMargin, 0);
        holder.bottomParams.setMargins(sideMargin, 0, sideMargin, 0);

        // The first row's top divider spans the full width.
        if (position == 0) {
            holder.topParams.setMargins(0, 0, 0, 0);
        }

        // With 5 currencies, position 4 gets the bottom padding and a full-width bottom divider;
        // in a one-item list position 0 takes both edge branches.
        if (position == currencies.size() - 1) {
            convertView.setPadding(0, 0, 0, bottomPadding);
            holder.bottomParams.setMargins(0, 0, 0, 0);
        }

        // Assigning the changed params again makes each divider pick up the new margins.
        holder.topDivider.setLayoutParams(holder.topParams);
        holder.bottomDivider.setLayoutParams(holder.bottomParams);

        Currency currency = currencies.get(position);
        String code = currency.getCurrencyCode();
        String name = currency.getDisplayName(LocaleProvider.getInstance().getLocale());
        // A selectedCode of "eur" matches "EUR", so that row shows the checkmark.
        if (selectedCode.equalsIgnoreCase(code)) {
            Object lock = ColorResources.lock;
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, ColorResources.DrawableLoader.getDrawable(context, R.drawable.icon_checkmark), null);
        } else {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        holder.nameView.setText(formatLabel(name, code));


        return convertView;
    }

    /**
     * For example, "Euro" and "EUR" give "Euro (EUR)".
     */
    public CharSequence formatLabel(String name, String code) {
        StringBuilder sb = new StringBuilder();
        sb.append(name);
        sb.append(" (").append(code).append(")");
        return sb.toString();
    }

    public static final class CurrencyViewHolder {
        public TextView nameView;
        public View topDivider;
        public View bottomDivider;
        public LinearLayout.LayoutParams topParams;
        public LinearLayout.LayoutParams bottomParams;
    }
}
