// Stand-in for FirebaseDatabase: one in-memory database for the app; FirebaseHelper opens its repo on first use.
package ua;

import firebasedbcore.Repo;

public final class e_2 {
    private static e_2 instance;
    public final String appConfig;
    public final String repoInfo;
    public Repo repo;

    public e_2(String appConfig, String repoInfo) {
        this.appConfig = appConfig;
        this.repoInfo = repoInfo;
    }

    /** @return the database of the default app. */
    public static synchronized e_2 a() {
        if (instance == null) {
            instance = new e_2("[DEFAULT]", "memory://default");
        }
        return instance;
    }
}
