/*
 * Loads the vintage named by VINTAGE_ID and fills four clickable rows with its current values.
 * Each row opens ReportInfoNoteActivity with its field name and value, using the row index as
 * request code. onActivityResult writes the returned value into both the displayed values and the
 * corrections map, and submit sends only the corrections through restApi. A successful send, or an
 * empty report, ends the screen through ReportInfoFinisher with the vintage id in the result
 * intent, while a failed request shows an error and stays open.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.LinkedHashMap;
import java.util.Map;

import app.database.AppDatabaseHelper;
import app.misc.VintageHelper;
import app.ui.ReportInfoFinisher;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Reports wrong details of a vintage (VINTAGE_ID): its wine name, winery name, region and a
 * comment. Each row opens ReportInfoNoteActivity to write the right value; the report sends the
 * changed rows and returns the vintage to the caller.
 */
public class ReportInfoActivity extends BaseFragmentActivity {
    /** The fields that can be reported, in the order of their rows. */
    public static final String[] FIELDS = {"wine_name", "winery_name", "region", "description"};
    /**
     * Parallel to FIELDS: index i of both arrays is the same row, and that index is also the row's
     * request code.
     */
    public static final int[] ROW_IDS = {R.id.report_wine_name, R.id.report_winery_name, R.id.report_region, R.id.report_description};

    public Vintage vintage;
    /**
     * What each row currently shows and what is handed to the note screen, keyed by field name in
     * row order.
     */
    public final Map<String, String> values = new LinkedHashMap<>();
    /**
     * Holds only fields the user changed; editing a field twice keeps the latest value in the
     * entry's original position.
     */
    public final Map<String, String> corrections = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_info_activity);
        vintage = AppDatabaseHelper.getVintageDao2().load(getIntent().getLongExtra("VINTAGE_ID", 0L));
        if (vintage == null) {
            finish();
            return;
        }
        values.put(FIELDS[0], VintageHelper.getWineName(vintage));
        values.put(FIELDS[1], VintageHelper.getWineryName(vintage));
        values.put(FIELDS[2], VintageHelper.getRegionName(vintage));
        // The comment row starts empty, since the vintage carries no value for it.
        values.put(FIELDS[3], "");
        for (int i = 0; i < FIELDS.length; i++) {
            final int row = i;
            TextView view = findViewById(ROW_IDS[i]);
            view.setText(values.get(FIELDS[i]));
            view.setOnClickListener(v -> {
                Intent intent = new Intent(this, ReportInfoNoteActivity.class);
                intent.putExtra("SubActivityType", FIELDS[row]);
                intent.putExtra("SubActivityValue", values.get(FIELDS[row]));
                // Using the row index as request code lets onActivityResult know which field the
                // answer belongs to.
                startActivityForResult(intent, row);
            });
        }
        findViewById(R.id.report_submit).setOnClickListener(v -> submit());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, missing data and any request code outside 0..3 are ignored, so no
        // result can index past FIELDS or ROW_IDS.
        if (resultCode != RESULT_OK || data == null || requestCode < 0 || requestCode >= FIELDS.length) {
            return;
        }
        String value = data.getStringExtra("value");
        values.put(FIELDS[requestCode], value);
        corrections.put(FIELDS[requestCode], value);
        ((TextView) findViewById(ROW_IDS[requestCode])).setText(value);
    }

    /** Sends the changed rows; the screen closes with the vintage once the backend answered. */
    public void submit() {
        Intent result = new Intent();
        result.putExtra("VINTAGE_ID", vintage.getId());
        // When nothing was changed, no request is made and the screen finishes at once.
        if (corrections.isEmpty()) {
            new ReportInfoFinisher(this, result).run();
            return;
        }
        restApi.reportVintageInfo(vintage.getId(), corrections).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Any response, whatever its status, finishes the screen with the vintage id.
                runOnUiThread(new ReportInfoFinisher(ReportInfoActivity.this, result));
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // On failure the corrections are kept, so tapping submit again resends the same
                // changes.
                runOnUiThread(() -> showErrorMessage(getString(R.string.error)));
            }
        });
    }
}
