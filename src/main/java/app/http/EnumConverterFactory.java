package app.http;

import java.lang.reflect.Type;

public final class EnumConverterFactory extends j10.f_2.a_2
{
    @Override
    public final j10.f_2 c(final Type type) {
        if (type instanceof Class<?> && ((Class<?>)type).isEnum()) {
            return com.facebook.h_2.K1;
        }
        return null;
    }
}
