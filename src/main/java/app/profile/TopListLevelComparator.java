/*
 * Orders TopList objects by ascending level, so sorting a list with it places lower levels first.
 */
package app.profile;

import android.util.Log;

import com.soltator.databasemanager.vivinomodels.TopList;

import java.util.Comparator;

import crash.CrashReporter;

public final class TopListLevelComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {
        TopList topList1 = (TopList) object1;
        TopList topList2 = (TopList) object2;
        // Stays -1 if reading or comparing a level throws, for example when a level is null, so
        // the first argument then sorts before the second.
        int comparison = -1;
        try {
            Integer level1 = topList1.getLevel();
            Integer level2 = topList2.getLevel();

            // Returns a negative, zero or positive value; equal levels give 0.
            comparison = level1.compareTo(level2);
        } catch (Exception e) {
            Log.e("TopListsFragment", "Exception: " + e);
            CrashReporter.getInstance().report(e);
        }
        return comparison;
    }
}
