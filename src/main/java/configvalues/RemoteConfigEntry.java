package configvalues;

import org.json.JSONObject;

/**
 * One set of remote config values and the time, in epoch milliseconds, at which it was fetched.
 */
public final class RemoteConfigEntry {
    public final JSONObject values;
    public final long fetchTime;

    public RemoteConfigEntry(JSONObject values, long fetchTime) {
        this.values = values;
        this.fetchTime = fetchTime;
    }
}
