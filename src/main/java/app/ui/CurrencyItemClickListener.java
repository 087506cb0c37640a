package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.SelectCurrencyActivity;

import java.util.Currency;

/**
 * A tap on a currency row hands that currency back, under "CurrencyCode", to the screen that
 * opened the currency list, and closes the list. Taps on the letter headers do nothing.
 */
public final class CurrencyItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectCurrencyActivity activity;

    public CurrencyItemClickListener(SelectCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Currency) {
            Intent data = new Intent();
            data.putExtra("CurrencyCode", (Currency) item);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
