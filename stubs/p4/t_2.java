// Stand-in for the attribution SDK's deep-link task: the opened link is kept in the tracker's record.
package p4;

import android.net.Uri;

public final class t_2 implements Runnable {
    public final d_2 a;
    public final Uri b;
    public final long c;

    public t_2(d_2 tracker, Uri link, long clickTime) {
        this.a = tracker;
        this.b = link;
        this.c = clickTime;
    }

    @Override
    public void run() {
        a.deepLinks.add(b.toString());
    }
}
