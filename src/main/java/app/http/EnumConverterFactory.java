package app.http;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class EnumConverterFactory extends retrofit2.Converter.Factory
{
    @Override
    public final retrofit2.Converter<?, String> stringConverter(final Type type, final Annotation[] annotations, final retrofit2.Retrofit retrofit) {
        if (type instanceof Class<?> && ((Class<?>)type).isEnum()) {
            return com.facebook.h_2.K1;
        }
        return null;
    }
}
