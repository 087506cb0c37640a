// Stand-in for the attribution SDK's configuration: the context and the environment name.
package p4;

import android.content.Context;

public final class a0_2 {
    public final Context a;
    public String e;
    public c0_2 f;

    public a0_2(Context context) {
        this.a = context;
    }

    /** Valid when it has a context and an environment. */
    public boolean a() {
        return a != null && e != null && !e.isEmpty();
    }
}
