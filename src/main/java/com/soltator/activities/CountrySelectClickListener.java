/*
 * Loads the country list for the country picker on a background task, then opens the picker or a
 * network error dialog. doInBackground reads countries from the local database sorted by name.
 * Only when none are stored does it fetch them from the backend and save them in one transaction.
 * Its Boolean result drives onPostExecute on the main thread. The running task is kept in the
 * activity's pendingTask field and cleared when onPostExecute ends.
 */
package com.soltator.activities;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentTransaction;
import app.analytics.event.Analytics;

import com.soltator.CoreApplication;
import com.soltator.DebouncedOnClickListener;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.restmanager.vivinomodels.CountryBackend;

import app.database.AppDatabaseHelper;

import org.greenrobot.greendao.query.QueryBuilder;
import retrofit2.Response;

import java.io.IOException;

import app.misc.CountryRepository;

import app.http.AccountSession;

import soltator.web.app.R;

public final class CountrySelectClickListener extends DebouncedOnClickListener {
    public final NewProfileActivity activity;

    @Override
    public final void onSingleClick(final View view) {
        // The task is stored on the activity before it starts, so the activity can reach it while
        // it runs.
        this.activity.pendingTask = new AsyncTask<Void, Void, Boolean>() {

            @Override
            public final Boolean doInBackground(Void... voids) {
                Boolean success;

                activity.eventTracker.track(Analytics.AnalyticsEvent.NEW_PROFILE_BUTTON_COUNTRY);
                final QueryBuilder<Country> qb = AppDatabaseHelper.getCountryDao2().queryBuilder();
                qb.orderCustom(CountryDao.Properties.Name, "ASC");

                // A non-empty local table counts as success with no network call; for example, 200
                // stored rows go straight to true.
                if (qb.list().isEmpty()) {
                    try {
                        // execute() is the blocking Retrofit call, allowed here because
                        // doInBackground runs off the main thread; an IOException from it yields
                        // false.
                        final Response<CountryBackend[]> backendResponse = AccountSession.getInstance().getRestInterface().getCountries(false, false).execute();
                        // An HTTP error status yields false. A successful response with an empty
                        // array still yields true and leaves the table empty.
                        if (backendResponse.isSuccessful()) {
                            // The saves share one transaction. setTransactionSuccessful is reached
                            // only after every country is saved, and endTransaction sits in
                            // finally so the transaction is closed even when a save throws.
                            AppDatabaseHelper.beginNonExclusiveTransaction();
                            try {
                                for (final CountryBackend countryB : backendResponse.body()) {
                                    CountryRepository.saveCountry(countryB);
                                }
                                AppDatabaseHelper.setTransactionSuccessful();
                            } finally {
                                AppDatabaseHelper.endTransaction();
                            }
                            success = true;
                        } else {
                            success = false;
                        }
                    } catch (IOException e) {
                        success = false;
                    }
                } else {
                    success = true;
                }

                return success;
            }

            @Override
            public final void onPostExecute(final Boolean success) {
                ha.f_2.a().b("onPostExecute");
                // Fragment work below can throw IllegalStateException, for example after the
                // activity has saved its state; the catch reports it and still lets pendingTask be
                // reset.
                try {
                    if (!this.isCancelled()) {
                        if (success) {
                            DialogFragment selectDialog;
                            // The activity's current country code, when set, is stored under
                            // pref_key_country before the picker opens.
                            if (!TextUtils.isEmpty(activity.countryCode)) {
                                CoreApplication.instance.getWineListPreferences()
                                        .edit()
                                        .putString("pref_key_country", activity.countryCode)
                                        .apply();
                            }
                            FragmentManager fm = activity.getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            // Any earlier fragment with the picker's tag is removed in the same
                            // transaction that show() uses to add the dialog and commit, so the
                            // old copy doesn't stay attached.
                            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("selectCountryDialog");
                            if (prev != null) {
                                ft.remove(prev);
                            }
                            ft.addToBackStack(null);
                            // The picker instance is reused from the activity, so it is shown only
                            // when not already added; adding a fragment that is already added
                            // throws.
                            if (!activity.countryDialog.isAdded()) {
                                ha.f_2.a().g("isAdded", false);
                                selectDialog = activity.countryDialog;
                                try {
                                    selectDialog.show(ft, "selectCountryDialog");
                                } catch (final Exception e) {
                                    ha.f_2.a().c(e);
                                }
                            }


                        } else {
                            final FragmentManager fm = activity.getSupportFragmentManager();
                            final FragmentTransaction ft = fm.beginTransaction();
                            final Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("countryErrorDialog");
                            if (prev != null) {
                                ft.remove(prev);
                            }
                            ft.addToBackStack(null);
                            // On failure, a fresh NotificationDialogFragment with the error title
                            // and connectivity text replaces any earlier one tagged
                            // countryErrorDialog.
                            DialogFragment selectDialog = NotificationDialogFragment.newInstance(activity.getString(R.string.error), activity.getString(R.string.networkconnectivity_title), 0);
                            try {
                                selectDialog.show(ft, "countryErrorDialog");
                            } catch (final Exception e) {
                                ha.f_2.a().c(e);
                            }

                        }
                    }
                } catch (IllegalStateException e) {
                    ha.f_2.a().c(e);
                }
                // Cleared on success, on failure and after a caught exception, so the field no
                // longer holds this finished task.
                activity.pendingTask = null;

            }
        };
        activity.pendingTask.execute();
    }

    public CountrySelectClickListener(NewProfileActivity activity) {
        this.activity = activity;
    }
}
