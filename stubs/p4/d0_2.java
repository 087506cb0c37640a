// Stand-in for the attribution SDK's start-up work, handed the app context.
package p4;

import android.content.Context;

public final class d0_2 implements Runnable {
    public final Context a;

    public d0_2(Context context) {
        this.a = context;
    }

    @Override
    public void run() {
    }
}
