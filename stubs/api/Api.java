// Stand-in for Play services' Api (sign-in and location services are not rebuilt): a named service and how its client is built.
package api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class Api extends e7.a_2 {
    public final String name;
    public final BaseClientBuilder clientBuilder;

    public Api(String name, BaseClientBuilder clientBuilder) {
        this.name = name;
        this.clientBuilder = clientBuilder;
    }

    /** Builds the client of a service from its options. */
    public static class BaseClientBuilder {
        public List<Object> getImpliedScopes(Object options) {
            return Collections.emptyList();
        }

        public Object buildClient(Context context, Object options) {
            return options;
        }
    }
}
