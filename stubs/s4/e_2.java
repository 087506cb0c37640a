// Stands in for Algolia's obfuscated search client: it keeps the indices it opened, which search the backend stand-in.
package s4;

import java.util.HashMap;
import java.util.Map;

public class e_2 {
    /** The indices opened, by name, each held weakly. */
    public final Map<String, Object> n = new HashMap<>();

    /** Where the search service answers: the backend setting of the app. */
    final String host() {
        return app.json.JsonHelper.getBaseUrl();
    }
}
