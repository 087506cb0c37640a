// Stands in for the weak handler library (not served) under its obfuscated name: a Handler (b) whose posted runnables are kept in a chain (d) so a pending one can be found and taken off again.
package x4;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class a_2 {
    public final Handler b;
    public final a_3 d = new a_3(new ReentrantLock(), null);

    public a_2(Looper looper) {
        this.b = new Handler(looper);
    }

    /** post: the runnable runs soon unless it is taken off the chain first. */
    public boolean a(Runnable runnable) {
        return b.post(d.insert(runnable));
    }

    /** postDelayed: the runnable runs after the delay unless it is taken off the chain first. */
    public boolean b(Runnable runnable, long delayMillis) {
        return b.postDelayed(d.insert(runnable), delayMillis);
    }

    /** One link of the chain: next (a), previous (b), the posted runnable (c), the chain's lock (e). */
    public static class a_3 {
        public a_3 a;
        public a_3 b;
        public final Runnable c;
        public final c_2 d;
        public final Lock e;

        a_3(Lock lock, Runnable runnable) {
            this.e = lock;
            this.c = runnable;
            this.d = new c_2(runnable, this);
        }

        c_2 insert(Runnable runnable) {
            a_3 link = new a_3(e, runnable);
            e.lock();
            try {
                if (a != null) {
                    a.b = link;
                }
                link.a = a;
                a = link;
                link.b = this;
            } finally {
                e.unlock();
            }
            return link.d;
        }

        /** Takes this link off the chain and returns what was posted for it. */
        public c_2 a() {
            e.lock();
            try {
                if (b != null) {
                    b.a = a;
                }
                if (a != null) {
                    a.b = b;
                }
                a = null;
                b = null;
            } finally {
                e.unlock();
            }
            return d;
        }
    }

    /** What is posted: it leaves the chain, then runs the runnable. */
    public static class c_2 implements Runnable {
        final Runnable runnable;
        final a_3 link;

        c_2(Runnable runnable, a_3 link) {
            this.runnable = runnable;
            this.link = link;
        }

        @Override
        public void run() {
            link.a();
            runnable.run();
        }
    }
}
