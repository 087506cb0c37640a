package smartlock;

/**
 * Told whether a Smart Lock save succeeded.
 */
public interface SmartLockCallback {
    void onSuccess();

    void onFailure();
}
