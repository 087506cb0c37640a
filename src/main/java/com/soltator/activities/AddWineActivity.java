package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.soltator.databasemanager.vivinomodels.Corrections;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.database.AppDatabaseHelper;
import soltator.web.app.R;

/**
 * Names the wine of a scanned bottle that was not found ("local_wine_id": the user vintage's
 * local id): the winery, the wine and the year are kept as the user vintage's corrections, and
 * the screen returns RESULT_OK with the same extra.
 */
public class AddWineActivity extends BaseActivity {
    public UserVintage userVintage;
    public EditText wineryName;
    public EditText wineName;
    public EditText vintageYear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wine);
        userVintage = AppDatabaseHelper.getUserVintageDao2().load(getIntent().getLongExtra("local_wine_id", 0L));
        if (userVintage == null) {
            finish();
            return;
        }
        wineryName = findViewById(R.id.winery_name);
        wineName = findViewById(R.id.wine_name);
        vintageYear = findViewById(R.id.vintage_year);
        Corrections corrections = userVintage.getLocal_corrections();
        if (corrections != null) {
            wineryName.setText(corrections.getWinery_name());
            wineName.setText(corrections.getWine_name());
            vintageYear.setText(corrections.getVintage_year());
        }
        findViewById(R.id.save).setOnClickListener(v -> save());
    }

    /** Keeps the names when the wine has one. */
    public void save() {
        if (TextUtils.isEmpty(wineName.getText().toString().trim())) {
            wineName.setError(getString(R.string.wine_name_required));
            return;
        }
        Corrections corrections = userVintage.getLocal_corrections() != null ? userVintage.getLocal_corrections()
                : new Corrections(userVintage.getLocal_id());
        corrections.setWinery_name(wineryName.getText().toString().trim());
        corrections.setWine_name(wineName.getText().toString().trim());
        corrections.setVintage_year(vintageYear.getText().toString().trim());
        AppDatabaseHelper.getCorrectionsDao().insertOrReplace(corrections);
        userVintage.setLocal_corrections(corrections);
        userVintage.update();
        setResult(RESULT_OK, new Intent().putExtra("local_wine_id", userVintage.getLocal_id()));
        supportFinishAfterTransition();
    }
}
