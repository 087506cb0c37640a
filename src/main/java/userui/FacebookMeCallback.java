/*
 * Receives the JSON object that a Graph request answers with. Only when the callback was built
 * with type 3 does onCompleted act: it copies the profile's first and last name, id, email and
 * locale into the wine list preferences, then gives the object to the starting activity if that is
 * a BaseFragmentActivity. Any other type returns without doing anything.
 */
package userui;

import android.app.Activity;
import android.content.SharedPreferences;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;

import org.json.JSONObject;

import app.misc.FacebookLogin;

/**
 * Receives the Facebook profile of a login: it is kept in the preferences and handed to the
 * activity that started the login.
 */
public final class FacebookMeCallback implements GraphRequest.GraphJSONObjectCallback {
    public final FacebookLogin login;
    public final Activity activity;
    /**
     * Chooses the handling in onCompleted; 3 is the only value that does anything.
     */
    public final int type;

    public FacebookMeCallback(FacebookLogin login, Activity activity, int type) {
        this.login = login;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        switch (type) {
            case 3:
                // A null object writes nothing, so values stored earlier stay. A field the object
                // lacks is still written, as the empty string that optString returns.
                if (object != null) {
                    SharedPreferences.Editor edit = CoreApplication.instance.getWineListPreferences().edit();
                    edit.putString("facebook_user_name", object.optString("first_name"));
                    edit.putString("facebook_user_lastname", object.optString("last_name"));
                    edit.putString("facebook_user_id", object.optString("id"));
                    edit.putString("facebook_email", object.optString("email"));
                    edit.putString("facebook_user_locale", object.optString("locale"));
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // the activity already reads the new values.
                    edit.apply();
                }
                // A profile comes with the picture on a reauthorization too.
                if (activity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) activity).onResponse(object, object != null);
                }
                return;
            default:
        }
    }
}
