// Stand-in for Crashlytics' analytics holder under its obfuscated name: the connector once it arrives.
package ia;

import java.util.concurrent.atomic.AtomicReference;

public final class c_2 {
    public final AtomicReference<a_2> b = new AtomicReference<>();
}
