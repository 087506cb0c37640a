package app.db.converters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Holds the ArrayList<Promotion> type that Gson needs for generic reading.
 */
public final class PromotionListConverter {
    public static Gson GSON = new GsonBuilder().create();
    public final Type promotionListType = new PromotionListTypeToken().getType();
}
