// Stand-in for FirebaseRemoteConfig: defaults from an XML resource, fetched and activated values kept in memory.
package qc;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import configvalues.ConfigCache;
import configvalues.ConfigValueReader;
import configvalues.RemoteConfigEntry;
import n8.l_2;
import n8.o_2;

public final class a_2 {
    private static a_2 instance;
    /** Runs the remote config's work; with nothing to wait for, at once on the calling thread. */
    public final Executor c = Runnable::run;
    public final ConfigCache fetchedCache = new ConfigCache();
    public final ConfigCache activatedCache = new ConfigCache();
    public final ConfigCache defaultsCache = new ConfigCache();
    public final com.google.firebase.remoteconfig.internal.a_2 fetchHandler = new com.google.firebase.remoteconfig.internal.a_2(c, fetchedCache);
    public final ConfigValueReader valueReader = new ConfigValueReader(c, activatedCache, defaultsCache);
    public f_2 settings = new f_2(new f_2.a_2());

    public static synchronized a_2 c() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** Activates the fetched values when they are newer than the active ones; the task tells whether they were. */
    public l_2<Boolean> a() {
        RemoteConfigEntry fetched = fetchedCache.current();
        RemoteConfigEntry active = activatedCache.current();
        if (fetched == null || (active != null && fetched.fetchTime <= active.fetchTime)) {
            return o_2.forResult(false);
        }
        activatedCache.put(fetched);
        return o_2.forResult(true);
    }

    /** Sets the defaults from an XML resource of &lt;entry&gt;&lt;key/&gt;&lt;value/&gt;&lt;/entry&gt; pairs. */
    public l_2<RemoteConfigEntry> d(int resourceId) {
        Map<String, String> defaults = new HashMap<>();
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("value".equals(tag)) {
                        value = "";
                    }
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) {
                            defaults.put(key, value);
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            // Firebase logs a failure to parse the defaults XML and keeps the entries read so far.
            // This stub instead throws and stores none of them.
            throw new IllegalStateException("Could not read the remote config defaults", e);
        }
        // Firebase's setDefaultsAsync gives a Task<Void>, but this one's task carries the stored
        // defaults entry.
        return defaultsCache.put(new RemoteConfigEntry(new JSONObject(defaults), 0L));
    }
}
