// Stand-in for the Split SDK's SplitFactory (Split is not served): the client and manager of one key.
package fs;

import java.util.HashMap;
import java.util.Map;

public final class j_2 {
    private final gs.a_2 key;
    private final h_2 config;
    private final Map<String, io.split.android.client.dtos.Split> splits = new HashMap<>();

    j_2(gs.a_2 key, h_2 config) {
        this.key = key;
        this.config = config;
    }

    /** The client. */
    public g_2 a() {
        return new g_2(key, config, splits);
    }

    /** The manager. */
    public r_2 b() {
        return new r_2(splits);
    }
}
