// Stand-in for the Split SDK's SplitFactoryBuilder (Split is not served).
package fs;

import android.content.Context;

public final class k_2 {
    public static j_2 a(gs.a_2 key, h_2 config, Context context) {
        return new j_2(key, config);
    }
}
