package jobs;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.LoadBingSupportedLanguageWorker;
import com.soltator.workers.LoadCompetitionsWorker;
import com.soltator.workers.LoadWineCriticsWorker;

/**
 * Schedules the app's reference data loads (competitions, wine critics, translation languages),
 * each once under its own name; replace starts them again even when one is still queued.
 */
public final class AppJobs {

    public static void schedule(Context context, boolean replace) {
        ExistingWorkPolicy policy = replace ? ExistingWorkPolicy.REPLACE : ExistingWorkPolicy.KEEP;
        ConnectedWorker.enqueueWork("queue_competitions", Data.EMPTY, LoadCompetitionsWorker.class, policy);
        ConnectedWorker.enqueueWork("queue_wine_critics", Data.EMPTY, LoadWineCriticsWorker.class, policy);
        ConnectedWorker.enqueueWork("queue_bing_languages", Data.EMPTY, LoadBingSupportedLanguageWorker.class, policy);
    }
}
