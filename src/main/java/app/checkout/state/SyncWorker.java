package app.checkout.state;

import java.io.Serializable;

public class SyncWorker extends app.jobs2.BackgroundJob implements Serializable {
    public SyncWorker() {
        super(new y4.p_2(1).a());
    }

    public static void reset() { }
    public void sync() { }
    public static void runSync() { }

    @Override
    public void execute() {
        sync();
    }
}
