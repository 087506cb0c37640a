/*
 * Stores an ArrayList of Promotion as JSON through this class's own Gson instance, and reads it
 * back the same way.
 */
package app.db.converters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltator.databasemanager.othermodels.Promotion;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.greendao.converter.PropertyConverter;

public final class PromotionListConverter implements PropertyConverter<ArrayList<Promotion>, String> {
    public static Gson GSON = new GsonBuilder().create();
    /**
     * Gson needs the full generic type from PromotionListTypeToken to build Promotion elements;
     * with only the raw ArrayList class it would produce generic maps instead.
     */
    public final Type promotionListType = new PromotionListTypeToken().getType();

    public final String convertToDatabaseValue(ArrayList<Promotion> promotions) {
        return GSON.toJson(promotions);
    }

    public final ArrayList<Promotion> convertToEntityProperty(String str) {
        return GSON.fromJson(str, promotionListType);
    }
}
