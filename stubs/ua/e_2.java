// Stand-in for FirebaseDatabase: one in-memory database for the app, holding at first what the server
// would (database.json beside this file, or the "firebase.seed" setting); FirebaseHelper opens its repo on first use.
package ua;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import firebasedbcore.Repo;

public final class e_2 {
    private static e_2 instance;
    public final String appConfig;
    public final String repoInfo;
    public Repo repo;
    /** What the database holds when its repo is made, as JSON. */
    public final Object seed = readSeed();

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

    /** Reads the seed from the "firebase.seed" setting, else from stubs/ua in this folder or one above; none is an empty database. */
    static Object readSeed() {
        String setting = System.getProperty("firebase.seed");
        File file = setting != null ? new File(setting) : new File("stubs/ua/database.json");
        if (!file.exists()) {
            file = new File("../stubs/ua/database.json");
        }
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException("Could not read the database seed " + file, e);
        }
    }
}
