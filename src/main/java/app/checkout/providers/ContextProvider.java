/*
 * Returns the Context held by the given module and throws NullPointerException when that Context
 * is null.
 */
package app.checkout.providers;

import android.content.Context;

import java.util.Objects;

public final class ContextProvider implements zq.d_2 {
    public static Context provideContext(xq.a_2 contextModule) {
        Context context = contextModule.a;
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
