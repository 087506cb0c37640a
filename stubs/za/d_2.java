// Stand-in for a Play-services client's failure handler (a library internal under R8's name, whose fields the app's merged code reads; no library API gives it): the executor and listener that a failure goes to.
package za;

import java.util.concurrent.Executor;

public final class d_2 implements j0_2.a_2 {
    public final Executor a;
    public final j0_2.b_2 b;

    public d_2(Executor executor, j0_2.b_2 listener) {
        this.a = executor;
        this.b = listener;
    }
}
