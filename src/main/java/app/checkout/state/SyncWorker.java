package app.checkout.state;

import java.io.Serializable;

public class SyncWorker implements Serializable {
    public static void reset() { }
    public void sync() { }
    public static void runSync() { }
}
