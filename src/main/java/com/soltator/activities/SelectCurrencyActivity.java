/*
 * Lists currencies from the local database under first-letter section headers and passes the code
 * given as "CurrencyCode" to each section's adapter. If the table is empty, it asks the server for
 * currencies instead. onCreate reads the selected code and sets up the list before loadCurrencies
 * builds the sectioned adapter. Closing by the home button or by finish plays a custom transition.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.DbCurrency;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.locale.LocaleProvider;
import app.ui.CurrencyCallback;
import app.ui.CurrencyItemClickListener;
import app.ui.SortComparator2;
import app.ui.adapters.CurrencyAdapter;
import app.ui.adapters.SectionedListAdapter;

import org.json.JSONObject;

import soltator.web.app.R;

public class SelectCurrencyActivity extends BaseFragmentActivity {
    public String selectedCode;
    public SectionedListAdapter currencyAdapter;
    public static final int defaultPosition = 0;
    public ArrayList<Currency> currencies;
    public ListView currencyList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_currency);

        selectedCode = getIntent().getStringExtra("CurrencyCode");

        // A missing or empty extra falls back to the R.string.required text, which is then used as
        // the selected code.
        if (TextUtils.isEmpty(selectedCode)) {
            selectedCode = getString(R.string.required);
        }

        currencies = new ArrayList<>();

        currencyList = (ListView) findViewById(R.id.listViewSelectCurrency);
        currencyList.setOnItemClickListener(new CurrencyItemClickListener(this));

        loadCurrencies();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public final void onResponse(JSONObject jsonObject, boolean isSuccessful) {

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home calls the overridden finish, so it also plays the custom transition.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public final void loadCurrencies() {
        Locale l = LocaleProvider.getInstance().getLocale();

        // Load the currencies and sort them for the current locale
        List<DbCurrency> dbCurrencies = AppDatabaseHelper.getDbCurrencyDao2().loadAll();
        List<Currency> sortedCurrencies = new ArrayList<>();

        for (DbCurrency dbCurrency : dbCurrencies) {
            // Currency.getInstance throws IllegalArgumentException for a code that is not a known
            // ISO 4217 code, which would end the whole load.
            sortedCurrencies.add(Currency.getInstance(dbCurrency.getCode().toString()));
        }

        // The comparator is built with the app's locale from LocaleProvider.
        Collections.sort(sortedCurrencies, new SortComparator2(l, 1));
        // The cast holds because sortedCurrencies was created as an ArrayList.
        currencies = (ArrayList<Currency>) sortedCurrencies;


        if (currencies.size() > 0) {
            currencyAdapter = new SectionedListAdapter(this);
            currencyAdapter.textSize = 16;

            final TreeMap<String, List<Currency>> currencyMap = new TreeMap<>();

            // Group the currencies by the first letter of their display name
            for (Currency currency : currencies) {
                // The key is the first character of the display name in the default locale,
                // uppercased. For example, "Euro" goes under "E".
                String alpha = String.valueOf(currency.getDisplayName().charAt(0)).toUpperCase();

                if (currencyMap.containsKey(alpha)) {
                    List<Currency> currencyList = currencyMap.get(alpha);
                    currencyList.add(currency);
                } else {
                    List<Currency> currencyList = new ArrayList<>();
                    currencyList.add(currency);
                    currencyMap.put(alpha, currencyList);
                }
            }

            // TreeMap iterates keys in ascending String order, so sections run A to Z whatever the
            // comparator did. Each section keeps the sorted order from above.
            for (Map.Entry<String, List<Currency>> entry : currencyMap.entrySet()) {
                // This local adapter shadows the field. It holds one letter's currencies and gets
                // the selected code, while this.currencyAdapter is the sectioned adapter.
                CurrencyAdapter currencyAdapter = new CurrencyAdapter(this, (ArrayList<Currency>) entry.getValue());
                currencyAdapter.selectedCode = selectedCode;
                this.currencyAdapter.addSection(entry.getKey().toUpperCase(Locale.ENGLISH), currencyAdapter);
            }

            // Outside the loop the name refers to the field again, which is the sectioned adapter.
            currencyList.setAdapter(currencyAdapter);
            currencyAdapter.notifyDataSetChanged();


        } else {
            // With no stored currencies, the list gets no adapter here, and CurrencyCallback
            // receives the server reply.
            AccountSession.getInstance().getRestInterface().getDbCurrencies().enqueue(new CurrencyCallback(this));
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Replaces the default closing animation on every finish, including the one from the home
        // button.
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }
}
