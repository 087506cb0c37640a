/*
 * Finds the adventure challenges that an action on a user vintage satisfies and announces the
 * outcome on the event bus. The input carries a serialized Challenge.Action under "action" and a
 * user vintage row key under "user vintage".
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import challenges.ChallengesFoundEvent;
import challenges.NoChallengesEvent;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.database.AppDatabaseHelper;

import app.pritaro.AdventureRepository;

import java.util.ArrayList;

import androidx.core.util.Pair;

public class CheckPritaroWorker extends ConnectedWorker {
    public CheckPritaroWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result computeResult() {
        Challenge.Action action = (Challenge.Action) deserialize(getInputData().getByteArray("action"));
        long vintageId = getInputData().getLong("user vintage", -1L);
        // -1 is the default for a missing key, so both inputs are required and the work fails
        // without them.
        if (action != null && vintageId != -1L) {
            // When adventures are disabled, the work still succeeds but posts neither event.
            if (AdventureRepository.isEnabled()) {
                UserVintage userVintage = AppDatabaseHelper.getUserVintageDao2().load(vintageId);
                ArrayList<Pair<UserAdventure, Challenge>> cc = AdventureRepository.getInstance().findChallenges(
                        userVintage,
                        action
                );
                if (!cc.isEmpty()) {
                    postEvent(new ChallengesFoundEvent(cc));
                } else {
                    postEvent(new NoChallengesEvent());
                }
            }
            return new Result.Success();
        }
        return new Result.Failure();
    }
}
