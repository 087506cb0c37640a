/*
 * Binds one row that shows a vintage's drinking window as "start - end" years. If no window is
 * found, it shows a prompt to add one instead. bindViewHolder looks for the window in three places
 * in turn: the vintage's first user vintage, then the vintage itself, then the userVintage passed
 * in. It stores the years it finds in startYear and endYear. After each bind, a missing start year
 * becomes the current year and a missing end year becomes the year after, so both fields hold a
 * usable range once any bind has run; before the first bind they are null.
 */
package app.solbenor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Calendar;
import java.util.List;

import app.binder.BinderAdapter;
import compat.ColorResources;

import soltator.web.app.R;

public final class DrinkingWindowBinder extends BaseBinder {

    public final Vintage vintage;
    public final AppCompatActivity activity;
    public Integer endYear;
    public Integer startYear;
    public UserVintage userVintage;

    public static final class DrinkingWindowHolder extends RecyclerView.ViewHolder {

        public final TextView drinkingWindowText;

        public DrinkingWindowHolder(View itemView) {
            super(itemView);
            // Holds the single text view that shows either the year range or the add prompt.
            this.drinkingWindowText = ((TextView) itemView.findViewById(R.id.dringkingWindowText));
        }
    }

    public DrinkingWindowBinder(
            BinderAdapter binderAdapter,
            AppCompatActivity activity,
            UserVintage userVintage,
            Vintage vintage) {
        super(binderAdapter);
        this.activity = activity;
        this.userVintage = userVintage;
        this.vintage = vintage;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // The whole row is made clickable; the listener is built with this binder.
        RecyclerView.ViewHolder viewHolder = new DrinkingWindowHolder(com.stripe.android.a_2.f(parent, R.layout.drinking_window_layout, parent, false));
        ((View) viewHolder.itemView).setOnClickListener(new com.stripe.android.paymentsheet.g_2(this, 18));
        return viewHolder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DrinkingWindowHolder drinkingWindowHolder = (DrinkingWindowHolder) holder;
        DrinkingWindow drinkingWindow = null;

        // A user vintage on the vintage wins over the vintage's own window, and only index 0 is
        // consulted, so any later user vintages are ignored.
        if (vintage != null) {
            List<UserVintage> userVintages = vintage.getUserVintageList();
            if (userVintages == null || userVintages.isEmpty()) {
                drinkingWindow = vintage.getDrinkingWindow();
            } else {
                drinkingWindow = userVintages.get(0).getDrinkingWindow();
            }
        }

        // The separate userVintage is a fallback used only when nothing came from vintage,
        // including when vintage itself is null.
        if (drinkingWindow == null && userVintage != null) {
            drinkingWindow = userVintage.getDrinkingWindow();
        }
        if (drinkingWindow != null) {
            // Years found here overwrite whatever an earlier bind stored.
            startYear = drinkingWindow.getStart_year();
            endYear = drinkingWindow.getEnd_year();
            drinkingWindowHolder.drinkingWindowText.setTextColor(ColorResources.ColorResolver.resolve(activity, R.color.smoke));
            drinkingWindowHolder.drinkingWindowText.setText(this.startYear + " - " + this.endYear);
        } else {
            drinkingWindowHolder.drinkingWindowText.setTextColor(ColorResources.ColorResolver.resolve(activity, R.color.ruby_bold));
            drinkingWindowHolder.drinkingWindowText.setText(this.activity.getString(R.string.add_drinking_window));
        }

        // When no window was found, startYear and endYear keep any values from an earlier bind,
        // and only null years get defaults. Example: a first bind in 2024 with no window gives
        // startYear 2024 and endYear 2025.
        int actualYear = Calendar.getInstance().get(Calendar.YEAR);

        if (startYear == null) {
            startYear = actualYear;
        }

        if (endYear == null) {
            endYear = actualYear + 1;
        }
    }
}
