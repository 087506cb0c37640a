package listeners;

/**
 * Hears that a progress animation has run to its end.
 */
public interface ProgressListener {
    void onProgressFinished();
}
