/*
 * Lists every WineType constant in declaration order, one row each. Each row is labelled through
 * WineTypeFormatter with the application instance and shows a checkmark when it equals
 * selectedType. The count, the items and the bound type are all read from WineType.values(), so a
 * row's position is the constant's ordinal. The two constructors differ only in the preselected
 * type.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.holders.WineTypeFormatter;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;

import soltator.web.app.R;

public final class WineTypeAdapter extends BaseAdapter {

    /**
     * Null leaves every row unmarked, because the comparison calls equals on the row's type.
     */
    public WineType selectedType = null;
    public LayoutInflater inflater;

    public WineTypeAdapter(AppCompatActivity baseActivity) {
        inflater = (LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public WineTypeAdapter(AppCompatActivity baseActivity, WineType filterWineType) {
        this.selectedType = filterWineType;
        inflater = (LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A fresh values() array is built on each call.
        return WineType.values().length;
    }

    @Override
    public Object getItem(int arg0) {
        return WineType.values()[arg0];
    }

    @Override
    public long getItemId(int arg0) {
        // The id is the position, which is also the ordinal.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WineTypeViewHolder holder;
        // Rows with a holder tag are reused; others are inflated.
        if (convertView != null && convertView.getTag() != null) {
            holder = (WineTypeViewHolder) convertView.getTag();
        } else {
            // Inflating against the parent without attaching lets the row's root layout params
            // resolve.
            convertView = inflater.inflate(R.layout.select_winetype_item, parent, false);
            holder = new WineTypeViewHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.txtWineType);
            convertView.setTag(holder);
        }

        WineType wineType = WineType.values()[position];

        holder.nameView.setText(WineTypeFormatter.getName(wineType, CoreApplication.instance));

        if (wineType.equals(selectedType)) {
            // Resource id 0 in the other slots means no drawable.
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_checkmark, 0);
        } else {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        return convertView;
    }

    public static final class WineTypeViewHolder {
        public TextView nameView;
    }
}
