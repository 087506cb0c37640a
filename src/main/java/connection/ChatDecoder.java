package connection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the chat socket's messages.
 */
public final class ChatDecoder {
    public JSONObject decode(String message) throws JSONException {
        return new JSONObject(message);
    }
}
