// Stand-in for Twitter Kit's TwitterAuthClient under its obfuscated name: Twitter sign-in is a service that can't be had here, so authorizing always fails.
package fl;

import android.app.Activity;

public class e_2 {

    /** Starts Twitter sign-in for the activity; the callback hears the session, or here always the failure. */
    public void a(Activity activity, el.b_2<el.p_2> callback) {
        callback.a(new y4.s_2("Twitter sign-in is not available"));
    }

    /** Hands on the sign-in screen's result; with no sign-in screen there is none to take. */
    public void b(int requestCode, int resultCode, android.content.Intent data) {
    }
}
