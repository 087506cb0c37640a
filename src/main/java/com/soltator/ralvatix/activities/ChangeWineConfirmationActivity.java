/*
 * Loads the user vintage and the selected vintage from the local database, then shows both wine
 * names and a confirm button. If the user vintage has a backend id, it is fetched again at start
 * and UserVintageUpdateCallback takes the response. Confirm fetches the selected wine's vintage by
 * wine id and year, and VintageUpdateCallback handles that result. Both requests use
 * progressDialog, which dismissProgressDialog closes and clears.
 */
package com.soltator.ralvatix.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.ralvatix.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.ralvatix.callbacks.UserVintageUpdateCallback;
import app.ralvatix.callbacks.VintageUpdateCallback;
import retrofit2.Call;

/**
 * Asks whether the user vintage ("arg_user_vintage_id") is really the selected wine
 * ("arg_vintage_id"); confirming fetches that vintage and puts it on the user vintage.
 */
public class ChangeWineConfirmationActivity extends BaseActivity {
    /**
     * The fields are public, and both callbacks receive this activity.
     */
    public long userVintageId;
    public UserVintage userVintage;
    public Vintage selectedVintage;
    public boolean fromSearch;
    public ProgressDialog progressDialog;
    public Call<VintageBackend> vintageCall;
    public TextView currentWine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userVintageId = getIntent().getLongExtra("arg_user_vintage_id", 0L);
        // Defaults to true when the extra is absent.
        fromSearch = getIntent().getBooleanExtra("FROM_SEARCH", true);
        // A missing id is looked up as 0.
        userVintage = AppDatabaseHelper.getUserVintageDao2().load(userVintageId);
        selectedVintage = AppDatabaseHelper.getVintageDao2().load(getIntent().getLongExtra("arg_vintage_id", 0L));
        // If either row is absent, the screen closes before any view is built.
        if (userVintage == null || selectedVintage == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Kept in a field so bindUserVintage can refresh it after the user vintage changes.
        currentWine = new TextView(this);
        root.addView(currentWine);
        TextView selectedWine = new TextView(this);
        selectedWine.setText(selectedVintage.getName());
        root.addView(selectedWine);
        Button confirm = new Button(this);
        confirm.setText(R.string.confirm);
        confirm.setOnClickListener(view -> {
            // The dialog stays up until dismissProgressDialog is called.
            progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait));
            // Uses the selected vintage's local wine id and year, so getLocal_wine must not return
            // null here; the call is kept in vintageCall.
            vintageCall = AccountSession.getInstance().getRestInterface().getVintage(selectedVintage.getLocal_wine().getId(), selectedVintage.getYear());
            vintageCall.enqueue(new VintageUpdateCallback(this));
        });
        root.addView(confirm);
        setContentView(root);
        // Fills currentWine from the local row before any refresh arrives.
        bindUserVintage();
        // Only a user vintage with a backend id is fetched again; otherwise the local row is all
        // that is shown.
        if (userVintage.getId() != null) {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait));
            AccountSession.getInstance().getRestInterface().getUserVintage(userVintage.getId(), false).enqueue(new UserVintageUpdateCallback(this));
        }
    }

    /** Shows the wine that the user vintage has now. */
    public final void bindUserVintage() {
        Vintage vintage = userVintage.getLocal_vintage();
        // A user vintage without a local vintage shows empty text.
        currentWine.setText(vintage != null ? vintage.getName() : null);
    }

    public final void dismissProgressDialog() {
        // Checked and then cleared, so a second call, or a call with no dialog open, does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
