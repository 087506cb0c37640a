/*
 * Keeps one counter row per view type. The first call for a view type inserts a row with weight 1;
 * each later call adds 1 and refreshes the timestamp, so a weight of 3 becomes 4. The method is
 * synchronized on the class, so two calls in this process cannot both find no row and insert
 * twice.
 */
package app.misc;

import app.analytics.AnalyticsSource;
import app.database.AppDatabaseHelper;
import com.soltator.databasemanager.vivinomodels.WineBandInteraction;
import com.soltator.databasemanager.vivinomodels.WineBandInteractionDao;

import java.util.Date;
import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class ViewTypeInteractionRecorder {

    public static synchronized void recordViewTypeInteraction(AnalyticsSource viewType) {
        QueryBuilder queryBuilder = AppDatabaseHelper.getWineBandInteractionDao2().queryBuilder();
        WhereCondition condition = WineBandInteractionDao.Properties.ViewType.eq(viewType);
        WhereCondition[] moreConditions = new WhereCondition[0];
        queryBuilder.where(condition, moreConditions);
        // Only the first matching row is read, so if duplicates exist, just one of them is
        // counted.
        queryBuilder.limit(1);
        List matchingInteractions = queryBuilder.list();
        if (matchingInteractions.isEmpty()) {
            WineBandInteraction newInteraction = new WineBandInteraction();
            newInteraction.setViewType(viewType);
            newInteraction.setWeight(1);
            newInteraction.setLastInteracted(new Date());
            AppDatabaseHelper.getWineBandInteractionDao2().insert(newInteraction);
            return;
        }
        WineBandInteraction existingInteraction = (WineBandInteraction) matchingInteractions.get(0);
        existingInteraction.setWeight(existingInteraction.getWeight() + 1);
        existingInteraction.setLastInteracted(new Date());
        // The loaded entity is attached to its DAO, so update() writes the new weight and time
        // back to that row.
        existingInteraction.update();
    }
}
