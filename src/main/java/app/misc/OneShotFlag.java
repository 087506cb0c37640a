/*
 * Atomic one-time gate: tryAcquire succeeds for one caller only, until reset sets the flag back to
 * true.
 */
package app.misc;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OneShotFlag {
   public final AtomicBoolean flag = new AtomicBoolean(true);

   public final void reset() {
      this.flag.set(true);
   }

   public final boolean tryAcquire() {
      return this.flag.compareAndSet(true, false);
   }
}
