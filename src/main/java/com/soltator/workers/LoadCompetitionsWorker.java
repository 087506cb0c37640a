/*
 * Downloads the competition list and writes every entry to the local database in one transaction.
 * Each entry is inserted or replaced, then detached from the DAO session so the session stops
 * holding that object. An unsuccessful response or empty body writes nothing, and an IOException
 * is turned into a result by ErrorResults.fromException.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.activity.result.ErrorResults;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.restmanager.vivinomodels.CompetitionBackend;

import app.database.AppDatabaseHelper;

import app.http.AccountSession;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class LoadCompetitionsWorker extends ConnectedWorker {

    public LoadCompetitionsWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final ListenableWorker.Result computeResult() {
        try {
            Response response = AccountSession.getInstance().getRestInterface().getCompetitions().execute();
            if (response.isSuccessful() && response.body() != null) {
                List<CompetitionBackend> competitionBackends = (List<CompetitionBackend>) response.body();
                // setTransactionSuccessful is reached only when every insert succeeds; otherwise
                // endTransaction ends the transaction without marking it successful, so none of
                // the rows are committed.
                AppDatabaseHelper.beginNonExclusiveTransaction();
                try {
                    for (CompetitionBackend competitionBackend : competitionBackends) {
                        AppDatabaseHelper.getDaoSession().getCompetitionDao().insertOrReplace(competitionBackend);
                        AppDatabaseHelper.getDaoSession().getCompetitionDao().detach(competitionBackend);
                    }
                    AppDatabaseHelper.setTransactionSuccessful();
                } finally {
                    AppDatabaseHelper.endTransaction();
                }
            }
        } catch (IOException e) {
            return ErrorResults.fromException("LoadCompetitionsWorker", "IOException", e);
        }
        return new ListenableWorker.Result.Success();
    }

}
