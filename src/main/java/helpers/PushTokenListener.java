package helpers;

import app.http.AccountSession;
import n8.f_2;
import n8.l_2;

/**
 * Hears the push token that Firebase Messaging hands out when none was stored yet, and registers it
 * for the signed-in user (which stores it too). A failed request registers nothing.
 */
public final class PushTokenListener implements f_2<String> {
    @Override
    public void onComplete(l_2<String> task) {
        if (task.s() && task.o() != null) {
            AccountSession.registerPushToken(task.o());
        }
    }
}
