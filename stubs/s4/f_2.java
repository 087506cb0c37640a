// Stands in for Algolia's obfuscated request: the running search, which cancel stops.
package s4;

import java.util.concurrent.Future;

public class f_2 {
    public Future<?> e;
}
