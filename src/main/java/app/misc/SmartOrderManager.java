/*
 * Keeps a weight for each analytics source in the SMART_ORDER table, and the weight grows as the
 * user interacts with content from that source. recordAction adds weight once for each distinct
 * action per source, using the in-memory actionsByType map, and also stamps the interaction time
 * for every action except CARD_DISPLAYED. getWeight reads the current weight back with a raw
 * query. initSmartOrdering resets everything and adds one row per enabled source, until its
 * preference flag is true. The smart_order_on_shop feature flag, read through getOnShopSetting,
 * controls whether recording goes ahead and which weight is added.
 */
package app.misc;

import android.database.Cursor;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.SmartOrder;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;

import app.analytics.AnalyticsSource;
import app.database.AppDatabaseHelper;
import app.ui.adapters.TrackedItemsAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class SmartOrderManager {

    /**
     * Actions already counted for each source; this is held only in memory, so after a restart the
     * same actions can add weight again.
     */
    public static HashMap<AnalyticsSource, List<SmartOrderAction>> actionsByType = new HashMap<>();

    /**
     * Any exception while reading or converting the flag gives 1.
     */
    public static int getOnShopSetting(EventTracker eventTracker) {
        int ret;
        try {
            ret = androidx.activity.result.d_2.t(eventTracker.getString(FeatureFlag.smart_order_on_shop.name()));
        } catch (Exception e) {
            ret = 1;
        }

        return ret;
    }

    /**
     * Weight added for each action when the setting selects per-action weights;
     * ADD_TO_CART_BUTTON_TAPPED is highest at 1.0 and CARD_DISPLAYED lowest at 0.25.
     */
    public enum SmartOrderAction {

        CARD_DISPLAYED(0.25f),
        WINE_TAPPED(0.5f),
        PRICE_TAPPED(0.75f),
        ADD_TO_CART_BUTTON_TAPPED(1.0f),
        LETS_DO_IT_BUTTON_TAPPED(0.75f),
        SEE_YOUR_PREVIEW_BUTTON_TAPPED_OR_LEARN_MORE(0.75f),
        PREFERENCE_BUTTON_TAPPED(0.75f),
        WHAT_IS_IN_THE_CASE_BUTTON_TAPPED(0.75f),
        PREFERENCE_LIST_ITEM_TAPPED(0.75f);

        public final float weight;

        SmartOrderAction(float weight) {
            this.weight = weight;
        }

        /**
         * A null source records nothing.
         */
        public void apply(AnalyticsSource source, EventTracker eventTracker) {
            if (null != source) {
                recordAction(this, source, eventTracker);
            }
        }
    }

    /**
     * Returns null for a null type, for no matching row or for a failed query; otherwise it
     * returns the weight from the first matching row.
     */
    public static Float getWeight(AnalyticsSource type) {
        Float r_resolvedValue = null;

        if (null != type) {

            StringBuilder sqlQuery = new StringBuilder("");
            sqlQuery.append("SELECT ");
            a4.n_2.m(sqlQuery, SmartOrderDao.Properties.Weight.columnName, " FROM ", "SMART_ORDER", " WHERE ");
            sqlQuery.append(SmartOrderDao.Properties.Type.columnName).append(" = \"").append(type.name()).append("\"");

            Cursor cursor = null;

            try {

                cursor = AppDatabaseHelper.getInstance().database.rawQuery(sqlQuery.toString(), null);

                if (cursor != null && cursor.moveToNext()) {
                    r_resolvedValue = cursor.getFloat(0);
                }
            } catch (Exception e) {
                // A failed query leaves the weight unresolved
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }

        return r_resolvedValue;
    }

    public static void recordAction(SmartOrderAction action, AnalyticsSource source, EventTracker eventTracker) {
        // Returns early, before any tracking, depending on the current setting.
        if (s.g_2.b(1, getOnShopSetting(eventTracker))) {
            return;
        }

        if (null != source) {
            // A repeated action for the same source returns before the database is touched, so
            // each action adds weight at most once per source.
            if (actionsByType.containsKey(source)) {
                if (actionsByType.get(source).contains(action)) {
                    return;
                }
                actionsByType.get(source).add(action);
            } else {
                actionsByType.put(source, new ArrayList<SmartOrderAction>());
                actionsByType.get(source).add(action);
            }

            float weight = 0;

            // Case 1 adds a flat 0.25 and case 2 adds the action's own weight; any other value
            // leaves the weight at 0, but the UPDATE still runs.
            switch (s.g_2.c(getOnShopSetting(eventTracker))) {

                case 1:
                    weight = 0.25f;
                    break;

                case 2:

                    weight = action.weight;
                    break;
            }

            // The addition happens in SQL on the stored value; for example, a weight of 0.5 plus
            // PRICE_TAPPED at 0.75 becomes 1.25, and InteractionDate is set to the current epoch
            // millis unless the action is CARD_DISPLAYED.
            AppDatabaseHelper.execSQL(new StringBuilder("").append("UPDATE ").append("SMART_ORDER")
                    .append(" SET ").append(SmartOrderDao.Properties.Weight.columnName)
                    .append(" = ").append(SmartOrderDao.Properties.Weight.columnName).append(" + ").append(weight)
                    .append((!SmartOrderAction.CARD_DISPLAYED.equals(action)) ?
                            a4.n_2.h(", ")
                                    .append(SmartOrderDao.Properties.InteractionDate.columnName).append(" = ")
                                    .append(System.currentTimeMillis()).toString() : "")
                    .append(" WHERE ").append(SmartOrderDao.Properties.Type.columnName).append(" = \"").append(source.name()).append("\"")
                    .toString());
        }
    }

    /**
     * Skipped once "smart_ordering_initialized" is true; otherwise it clears the in-memory action
     * tracking, TrackedItemsAdapter.items and all SMART_ORDER rows, then inserts a fresh row dated
     * now for each enabled source.
     */
    public static void initSmartOrdering() {
        boolean enabled = CoreApplication.instance.getWineListPreferences().getBoolean("smart_ordering_initialized", false);
        if (!enabled) {
            actionsByType.clear();
            TrackedItemsAdapter.items.clear();
            AppDatabaseHelper.getSmartOrderDao2().deleteAll();

            ArrayList<SmartOrder> smartOrderRecords = new ArrayList<SmartOrder>();

            Date now = new Date();
            for (AnalyticsSource type : AnalyticsSource.values()) {
                if (type.enabled) {
                    smartOrderRecords.add(new SmartOrder(now, type));
                }
            }

            for (SmartOrder record : smartOrderRecords) {
                AppDatabaseHelper.getSmartOrderDao2().insert(record);
            }
            android.support.v4.media.b_2.n(CoreApplication.instance, "smart_ordering_initialized", true);
        }
    }

    /**
     * Null-safe check of the source's enabled flag, the same flag initSmartOrdering uses to pick
     * which rows to add.
     */
    public static boolean isActive(AnalyticsSource type) {
        return null != type && type.enabled;
    }
}
