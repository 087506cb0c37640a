// Stand-in for Retrofit's Converter under its obfuscated name.
package j10;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Retrofit;

public interface f_2<F, T> extends retrofit2.Converter<F, T> {
    /** Converter.Factory: the subclasses choose the converters that turn values into text. */
    abstract class a_2 extends retrofit2.Converter.Factory {
        /** A converter of values of the type to text, or null to leave the type to others. */
        public f_2 c(Type type) {
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public retrofit2.Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return (retrofit2.Converter<?, String>) c(type);
        }
    }
}
