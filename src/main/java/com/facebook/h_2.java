package com.facebook;

import com.google.gson.annotations.SerializedName;
import retrofit2.Converter;

/**
 * The app's enum-to-text converter that EnumConverterFactory hands to Retrofit: an enum value in a
 * query or path is sent as its serialized name, as Gson writes it in a body.
 */
public final class h_2 implements Converter<Enum<?>, String> {
    public static final h_2 K1 = new h_2();

    @Override
    public String convert(Enum<?> value) {
        try {
            SerializedName name = value.getDeclaringClass().getField(value.name()).getAnnotation(SerializedName.class);
            return name != null ? name.value() : value.name();
        } catch (NoSuchFieldException e) {
            return value.name();
        }
    }
}
