/*
 * Background WorkManager job that posts a notification for wine adventures. doWork looks up the
 * user adventure with id 1 and builds an intent for WineAdventureActivity carrying that
 * adventure's id, with the notification as tracking source. It shows the notification through
 * NotificationHelper and then reports success.
 */
package com.soltator.wine_adventure.workers;

import android.content.Context;
import android.content.Intent;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.activities.WineAdventureActivity;

import app.misc.NotificationHelper;
import app.misc.TrackingSource;

import app.pritaro.AdventureRepository;

public class WineAdventureNotificationWorker extends Worker {
    @Override
    public final ListenableWorker.Result doWork() {
        // The id is fixed, so every run targets the same adventure.
        UserAdventure adventureOverview = AdventureRepository.getInstance().getUserAdventure(1L);
        Intent intent = new Intent(getApplicationContext(), WineAdventureActivity.class);
        intent.putExtra("ARG_ADVENTURE_ID", adventureOverview.adventure.id);
        intent.putExtra("FROM_SCREEN", TrackingSource.USER_NOTIFICATION);
        NotificationHelper.showNotification(getApplicationContext(), intent, R.string.wine_adventures, R.string.wine_adventure_notification);
        return new ListenableWorker.Result.Success();
    }

    public WineAdventureNotificationWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }
}
