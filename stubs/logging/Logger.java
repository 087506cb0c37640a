// Stand-in for the chat SDK's service logger (Salesforce's SDK is not served): writes to Android's log under the class's name, "{}" taking the arguments in turn.
package logging;

import android.util.Log;

public final class Logger {
    private final String tag;

    Logger(String tag) {
        this.tag = tag.length() > 23 ? tag.substring(0, 23) : tag;
    }

    /** Logs at an android.util.Log level. */
    public void log(int level, String format, Object... args) {
        StringBuilder message = new StringBuilder();
        int start = 0;
        int argument = 0;
        for (int at = format.indexOf("{}"); at >= 0 && args != null && argument < args.length; at = format.indexOf("{}", start)) {
            message.append(format, start, at).append(args[argument++]);
            start = at + 2;
        }
        message.append(format.substring(start));
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level)), tag, message.toString());
    }

    public void debug(String message) {
        log(Log.DEBUG, message);
    }
}
