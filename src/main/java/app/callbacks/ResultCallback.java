package app.callbacks;

/**
 * Told how a Smart Lock credentials call ended: saved, or failed without a resolution.
 */
public interface ResultCallback {
    void onSuccess();

    void onUnresolvable();
}
