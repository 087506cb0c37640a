// Stand-in for Firebase Messaging's TopicsSubscriber under its obfuscated name: the pending topic operations and whether a sync runs.
package ac;

import java.util.ArrayDeque;

public final class g0_2 {
    /** The topic operations still to send. */
    public final Store h = new Store();
    /** Whether a sync is running. */
    public boolean g;

    /** Starts a sync after the delay; without a server the pending operations are taken as sent. */
    public synchronized void g(long delayMillis) {
        g = true;
        while (h.a() != null) {
            h.remove();
        }
        g = false;
    }

    public static final class Store {
        private final ArrayDeque<String> operations = new ArrayDeque<>();

        public synchronized void add(String operation) {
            operations.add(operation);
        }

        /** The next pending operation, or null. */
        public synchronized String a() {
            return operations.peek();
        }

        synchronized void remove() {
            operations.poll();
        }
    }
}
