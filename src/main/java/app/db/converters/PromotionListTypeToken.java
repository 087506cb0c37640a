/*
 * Captures the generic type ArrayList<Promotion> so that Gson can read it at runtime.
 */
package app.db.converters;

import com.google.gson.reflect.TypeToken;
import com.soltator.databasemanager.othermodels.Promotion;

import java.util.ArrayList;

public final class PromotionListTypeToken extends TypeToken<ArrayList<Promotion>> {
}
