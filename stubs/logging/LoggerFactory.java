// Stand-in for the chat SDK's service logging (Salesforce's SDK is not served): one logger a class.
package logging;

public final class LoggerFactory {
    public static Logger getLogger(Class<?> type) {
        return new Logger(type.getSimpleName());
    }
}
