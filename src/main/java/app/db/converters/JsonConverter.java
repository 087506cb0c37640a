package app.db.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base converter that writes with the shared Gson and reads using the type field, the type
 * argument that the subclass gives.
 */
public class JsonConverter<T> implements PropertyConverter<T, String> {
    public static Gson GSON = new GsonBuilder().create();
    public final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    public final String convertToDatabaseValue(T value) {
        return GSON.toJson(value);
    }

    public final T convertToEntityProperty(String str) {
        return (T) GSON.fromJson(str, this.type);
    }
}
