/*
 * Stores a RankingItem as JSON written by a new Gson on each call. Reading passes non-null text to
 * com.facebook.e_2.h with RankingItem.class and gives null for null text.
 */
package app.db.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.RankingItem;

public final class RankingItemConverter implements PropertyConverter<RankingItem, String> {
    public final RankingItem convertToEntityProperty(String str) {
        if (str != null) {
            return (RankingItem) com.facebook.e_2.h(str, RankingItem.class);
        }
        return null;
    }

    public final String convertToDatabaseValue(RankingItem rankingItem) {
        return new Gson().toJson(rankingItem);
    }
}
