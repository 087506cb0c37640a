/*
 * Reports whether an active Twitter session with an auth token exists; when none does, it also
 * removes the saved twitter_user_name preference and calls a() on the same object whose c()
 * supplied the session, so a false result has side effects.
 */
package app.misc;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;

import java.util.Objects;

public final class TwitterSessionUtil {
   public static boolean isTwitterLoggedIn() {
      el.f_2 session = (el.p_2)el.o_2.d().a.c();
      boolean loggedIn;
      if(session != null && session.a() != null) {
         Objects.requireNonNull((TwitterAuthToken)session.a());
         loggedIn = true;
      } else {
         loggedIn = false;
      }
      if(!loggedIn) {
         CoreApplication.instance.getWineListPreferences().edit().remove("twitter_user_name").apply();
         el.o_2.d().a.a();
      }

      return loggedIn;
   }
}
