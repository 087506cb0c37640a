package app.pritaro;

import androidx.core.util.Pair;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.jsonModels.WineAdventure.ProgressBackend;
import com.soltator.jsonModels.WineAdventure.UserAdventureBackend;
import com.soltator.jsonModels.WineAdventure.UserAdventures;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.UpdateUserAdventureWorker;

import app.database.AppDatabaseHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The wine adventure library of the signed-in user: the adventures (entries, by id) and the
 * user's adventures with their progress, kept in the local database and in memory. Progress
 * changes go to the backend through UpdateUserAdventureWorker.
 */
public final class AdventureRepository {
    public static AdventureRepository instance;

    /** Adventures by id, cleared when the language changes so their texts load again. */
    public final Map<Long, Adventure> entries = new HashMap<>();
    public List<UserAdventure> userAdventures = new ArrayList<>();

    public static synchronized AdventureRepository getInstance() {
        if (instance == null) {
            instance = new AdventureRepository();
        }
        return instance;
    }

    /** Adventures are there for a signed-in user. */
    public static boolean isEnabled() {
        return CoreApplication.getCurrentUserId() > 0L;
    }

    /** The stored adventure data. */
    public static AdventureRepository getAdventureData() {
        return getInstance();
    }

    /** Whether some challenge of the adventure is completed. */
    public static boolean hasProgress(UserAdventure userAdventure) {
        Adventure adventure = userAdventure.adventure;
        if (adventure == null || adventure.chapters == null) {
            return false;
        }
        for (Chapter chapter : adventure.chapters) {
            for (Challenge challenge : chapter.challenges) {
                if (challenge.completedDate != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Stores the user's adventures from the backend in the local database. */
    public static void saveUserAdventures(UserAdventures userAdventures) {
        for (UserAdventureBackend backend : userAdventures.adventures) {
            getInstance().save(backend);
        }
    }

    /** Stores one user adventure from the backend, its adventure included. */
    public final synchronized void save(UserAdventureBackend backend) {
        AppDatabaseHelper.getDaoSession().getAdventureDao().insertOrReplace(backend.adventure);
        UserAdventure userAdventure = new UserAdventure(backend.id, backend.adventure.id, backend.progress, backend.user_id);
        userAdventure.adventure = backend.adventure;
        AppDatabaseHelper.getUserAdventureDao().insertOrReplace(userAdventure);
        updateUserAdventure(userAdventure);
    }

    /** The stored user adventures, each with its adventure. */
    public final synchronized List<UserAdventure> getUserAdventures() {
        List<UserAdventure> stored = AppDatabaseHelper.getUserAdventureDao().loadAll();
        for (UserAdventure userAdventure : stored) {
            if (userAdventure.adventure == null) {
                userAdventure.adventure = getAdventure(userAdventure.getAdventure_id());
            }
        }
        return stored;
    }

    public final synchronized void clear() {
        entries.clear();
        userAdventures.clear();
    }

    public final synchronized void updateUserAdventure(UserAdventure userAdventure) {
        if (userAdventure.adventure != null) {
            entries.put(userAdventure.adventure.id, userAdventure.adventure);
        }
        for (int i = 0; i < userAdventures.size(); i++) {
            if (userAdventures.get(i).getId().equals(userAdventure.getId())) {
                userAdventures.set(i, userAdventure);
                return;
            }
        }
        userAdventures.add(userAdventure);
    }

    public final synchronized void setUserAdventures(List<UserAdventure> list) {
        userAdventures = new ArrayList<>(list);
    }

    /** The adventure of that id, from memory or else from the database; null when unknown. */
    public final synchronized Adventure getAdventure(Long adventureId) {
        Adventure adventure = entries.get(adventureId);
        if (adventure == null && adventureId != null) {
            adventure = AppDatabaseHelper.getDaoSession().getAdventureDao().load(adventureId);
            if (adventure != null) {
                entries.put(adventureId, adventure);
            }
        }
        return adventure;
    }

    /** The user's adventure of that adventure id, or null. */
    public final UserAdventure getUserAdventure(long adventureId) {
        for (UserAdventure userAdventure : getUserAdventures()) {
            if (userAdventure.getAdventure_id() != null && userAdventure.getAdventure_id() == adventureId) {
                return userAdventure;
            }
        }
        return null;
    }

    /** A chapter of the adventure by its number (from 0), or null. */
    public final Chapter getChapter(long adventureId, int chapterNumber) {
        Adventure adventure = getAdventure(adventureId);
        if (adventure == null || adventure.chapters == null || chapterNumber < 0 || chapterNumber >= adventure.chapters.size()) {
            return null;
        }
        return adventure.chapters.get(chapterNumber);
    }

    /**
     * The challenges that a scan or a rating moves on: in each started adventure, the first open
     * challenge of its first unfinished chapter, paired with the user adventure.
     */
    public final ArrayList findChallenges(Object item, Challenge.Action action) {
        ArrayList<Pair<UserAdventure, Challenge>> found = new ArrayList<>();
        for (UserAdventure userAdventure : getActiveAdventures(getUserAdventures())) {
            Challenge open = null;
            for (Chapter chapter : userAdventure.adventure.chapters) {
                for (Challenge challenge : chapter.challenges) {
                    if (open == null && challenge.completedDate == null) {
                        open = challenge;
                    }
                }
            }
            if (open != null) {
                found.add(new Pair<>(userAdventure, open));
            }
        }
        return found;
    }

    /** Adventures not started yet. */
    public final List<UserAdventure> getSuggestedAdventures(List<UserAdventure> list) {
        List<UserAdventure> suggested = new ArrayList<>();
        for (UserAdventure userAdventure : list) {
            if (userAdventure.adventure != null && (userAdventure.progress == null || userAdventure.progress.status == null
                    || Progress.ProgressStatus.NOT_STARTED.equals(userAdventure.progress.status))) {
                suggested.add(userAdventure);
            }
        }
        return suggested;
    }

    /** Adventures started and not completed. */
    public final List<UserAdventure> getActiveAdventures(List<UserAdventure> list) {
        List<UserAdventure> active = new ArrayList<>();
        for (UserAdventure userAdventure : list) {
            if (userAdventure.adventure != null && userAdventure.adventure.chapters != null && !userAdventure.adventure.completed
                    && userAdventure.progress != null && Progress.ProgressStatus.STARTED.equals(userAdventure.progress.status)) {
                active.add(userAdventure);
            }
        }
        return active;
    }

    public final void startAdventure(UserAdventure userAdventure) {
        updateProgress(userAdventure, new ProgressBackend(Progress.ProgressStatus.STARTED));
    }

    /** Starts the adventure that the pritaro shows. */
    public final void start(com.soltator.wine_adventure.models.Pritaro pritaro) {
        pritaro.adventure.started = true;
        startAdventure(pritaro.userAdventure);
    }

    /** Stores the new progress and sends it to the backend. */
    public final void updateProgress(UserAdventure userAdventure, ProgressBackend progressBackend) {
        Progress progress = new Progress();
        progress.status = progressBackend.status;
        userAdventure.progress = progress;
        AppDatabaseHelper.getUserAdventureDao().insertOrReplace(userAdventure);
        byte[] bytes = ConnectedWorker.serialize(progress);
        Byte[] boxed = new Byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            boxed[i] = bytes[i];
        }
        Map<String, Object> values = new HashMap<>();
        values.put("adventure id", userAdventure.getId());
        values.put("progress", boxed);
        ConnectedWorker.enqueueWork("queue_user_adventure_" + userAdventure.getId(), new Data(values),
                UpdateUserAdventureWorker.class, ExistingWorkPolicy.APPEND_OR_REPLACE);
    }

    /** Whether the date lies within the last day. */
    public final boolean isRecent(Date date) {
        return date != null && System.currentTimeMillis() - date.getTime() < TimeUnit.DAYS.toMillis(1L);
    }

    /** Hears of the user's adventures once they are loaded. */
    public interface Listener {
    }

    /** A listener that is handed the loaded adventures. */
    public interface Callback extends Listener {
        void onAdventuresLoaded(List list);
    }
}
