/*
 * For any enum type, supplies the converter held in a static field; for every other type, returns
 * null so Retrofit moves on to its next converter factory.
 */
package app.http;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class EnumConverterFactory extends Converter.Factory
{
    @Override
    public final Converter<?, String> stringConverter(final Type type, final Annotation[] annotations, final Retrofit retrofit) {
        if (type instanceof Class<?> && ((Class<?>)type).isEnum()) {
            return com.facebook.h_2.K1;
        }
        return null;
    }
}
