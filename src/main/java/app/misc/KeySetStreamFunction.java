/*
 * Function that maps a HashMap argument to a stream of its keys; any other argument type throws
 * ClassCastException.
 */
package app.misc;

import java.util.HashMap;
import java.util.function.Function;

public final class KeySetStreamFunction implements Function {
   public static final KeySetStreamFunction INSTANCE = new KeySetStreamFunction();

   @Override
   public final Object apply(Object map) {
      return ((HashMap) map).keySet().stream();
   }
}
