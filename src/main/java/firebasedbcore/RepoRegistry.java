package firebasedbcore;

import java.util.HashMap;
import java.util.Map;

import ua.e_2;

/**
 * Keeps one repo per app and database, so every reference to the same database shares its tree. A
 * new repo starts with what the database holds.
 */
public final class RepoRegistry {
    private static final Map<String, Repo> repos = new HashMap<>();

    public static synchronized Repo createRepo(String appConfig, String repoInfo, e_2 database) {
        String key = appConfig + "|" + repoInfo;
        Repo repo = repos.get(key);
        if (repo == null) {
            repo = new Repo();
            repo.write(new DataPath("/"), database.seed);
            repos.put(key, repo);
        }
        return repo;
    }
}
