// Stand-in for Retrofit's GsonConverterFactory under its obfuscated name.
package k10;

import retrofit2.converter.gson.GsonConverterFactory;

public final class a_2 {
    /** A converter factory with a default Gson. */
    public static GsonConverterFactory d() {
        return GsonConverterFactory.create();
    }
}
