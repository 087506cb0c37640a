package app.sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import app.analytics.event.Analytics;

import com.soltator.activities.ActivityScrollHelper;

/**
 * Detects and classifies shaking motion based on G-force patterns.
 */
public final class ShakeDetector implements SensorEventListener
{
    /** Square of the threshold for a force vector to be considered significant. */
    private static final int THRESHOLD = 169;

    /** Sensor associated with this detector. */
    public Sensor sensor;

    /** Channel that will receive shake events from this instance. */
    public final ShakeListener listener;

    /** Samples of force vectors concerning the current shaking motion. */
    public final SampleWindow window = new SampleWindow();

    /**
     * A sample data point of a force vector in spacetime.
     */
    public static final class Sample
    {
        /** Time at which the force vector was registered. */
        public long timestamp;

        /** Whether the force vector is significant or not. */
        public boolean isShake;

        /** Next sample in the list. */
        public Sample next;
    }

    /**
     * A pool of reusable {@link Sample} nodes.
     */
    public static final class NodePool
    {
        /**
         * Head of the pool.
         *
         * <p> The pool is represented as a singly-linked list of unused {@code Sample} objects.
         */
        public Sample head;
    }

    /**
     * A linked-list of {@link Sample} nodes concerning the current shaking motion.
     */
    public static final class SampleWindow
    {
        /**
         * Pool of unused {@link Sample} objects
         */
        public final NodePool pool = new NodePool();

        /** First active node in this window. */
        public Sample oldest;

        /** Last active node in this window. */
        public Sample newest;

        /** Number of active nodes in this window. */
        public int size;

        /** Number of currently shaken nodes in this window. */
        public int shakeCount;
    }

    /**
     * Initializes a new shake detector with the given listener.
     *
     * @param listener Listener that will receive the shake events
     */
    public ShakeDetector(final ShakeListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy)
    {
        // Do nothing.
    }

    @Override
    public final void onSensorChanged(final SensorEvent event)
    {
        // Compares the squared magnitude with THRESHOLD, which avoids a square root; 169 means a
        // magnitude above 13.
        final boolean shake = event.values[0] * event.values[0] +
                              event.values[1] * event.values[1] +
                              event.values[2] * event.values[2] > THRESHOLD;
        // SensorEvent timestamps are nanoseconds, so the 500000000 cutoff is 0.5 s. Stale samples
        // are trimmed before the new one is appended.
        final long timestamp = event.timestamp;
        // Remove stale data
        removeOldData(window, timestamp - 500000000);
        // Append the new sample
        buildNode(window, timestamp, shake);
        // Determine whether the sample list represents a shaking motion
        final boolean isShaking = isShaking(window);

        if (isShaking)
        {
            // Emptying the window first means the next trigger needs a fresh 0.25 s of samples, so
            // one shake does not fire on every following event.
            clearData(window);
            // Track and start the easter egg of the listening activity
            final ActivityScrollHelper activity = (ActivityScrollHelper) listener;

            // listener must be an ActivityScrollHelper. The cast sits outside the try, so only
            // failures in tracking or starting the easter egg are ignored.
            try
            {
                activity.analytics.track(
                        Analytics.AnalyticsEvent.STORE_HOME_PAGE_EASTER_EGG,
                        "easter egg",
                        "shake"
                );
                activity.easterEgg.start();
            }
            catch (Exception e)
            {
                // Ignored.
            }
        }
    }

    /**
     * Constructs a new {@link Sample} node and adds it to the tail of the list.
     *
     * @param window Window that will receive the node on its tail.
     * @param timestamp Moment in time when the {@code Sample} was created.
     * @param isShaking Whether the sample is a shake.
     *
     * @return {@code window.newest}, for convenience.
     */
    private static Sample buildNode(
            final SampleWindow window,
            final long timestamp,
            final boolean isShaking
    )
    {
        // Retrieve a node from the pool of unused ones or build a new one from scratch
        final Sample newNode;

        // Taking a pooled node avoids one allocation per sensor event.
        if (window.pool.head != null)
        {
            newNode = window.pool.head;
            window.pool.head = newNode.next;
        }
        else
        {
            newNode = new Sample();
        }
        // Initialize the node, inserting it at the end of the list again
        newNode.timestamp = timestamp;
        newNode.isShake = isShaking;
        // Required because a pooled node still points at the rest of the pool.
        newNode.next = null;
        // Adjust the list's tail reference in conformance to the new node
        if (window.newest != null)
        {
            window.newest.next = newNode;
        }

        window.newest = newNode;
        // Adjust the list's head reference if necessary
        if (window.oldest == null)
        {
            window.oldest = newNode;
        }
        // Increase the counts and return the tail
        window.size++;

        if (isShaking)
        {
            window.shakeCount++;
        }

        return window.newest;
    }

    /**
     * Removes {@link Sample} nodes from the head of the list, based on their age.
     *
     * @param window Window whose head will be walked.
     * @param timestamp Timestamp below which to consider a {@code Sample} stale.
     */
    private static void removeOldData(final SampleWindow window, final long timestamp)
    {
        // Trimming stops once fewer than 4 samples remain, so it never leaves fewer than 3, even
        // if they are all old. Only samples strictly older than the cutoff are removed.
        while (window.size >= 4 &&
               window.oldest != null &&
               timestamp - window.oldest.timestamp > 0
        )
        {
            // unlink needs a non-null oldest, which the loop condition guarantees.
            final Sample result = unlink(window);
            // Release the now-unlinked sample node by returning it to the pool of unused ones
            result.next = window.pool.head;
            window.pool.head = result;
        }
    }

    /**
     * Detaches the head of the given list.
     *
     * @param window Window whose head will be detached.
     *
     * @return The head of this list, now unlinked with the rest of the nodes.
     */
    private static Sample unlink(final SampleWindow window)
    {
        // Decrease the counts before detaching the head
        window.size--;

        // Counts are taken from the head before it is detached, so shakeCount keeps matching the
        // shake samples still in the window.
        if (window.oldest.isShake)
        {
            window.shakeCount--;
        }
        // Detach the list's head and adjust the tail reference if necessary
        final Sample result = window.oldest;

        window.oldest = result.next;

        // Keeps oldest and newest both null once the window is empty.
        if (window.oldest == null)
            window.newest = null;

        return result;
    }

    /**
     * Determines whether the list represents a shaking motion or not.
     *
     * @param window Window to be analyzed.
     *
     * @return Whether the window represents a shaking motion or not.
     */
    private static boolean isShaking(final SampleWindow window)
    {
        final boolean isShaking;

        // A window spanning less than 0.25 s between its oldest and newest sample is never judged
        // a shake.
        if (window.newest != null &&
            window.oldest != null &&
            window.newest.timestamp - window.oldest.timestamp >= 250000000)
        {
            // Count the number of significant events in the list
            int shakeCount = window.shakeCount;
            // Assess how many shakes there are relative to the list's size
            final int limit = window.size >> 1;

            // About three quarters of the samples must be shakes. For size 8, limit is 4 and the
            // bar is 4 + 2 = 6; for size 5 it is 2 + 1 = 3.
            if (shakeCount >= limit + limit / 2)
            {
                isShaking = true;
            }
            else
            {
                isShaking = false;
            }
        }
        else
        {
            isShaking = false;
        }

        return isShaking;
    }

    /**
     * Empties the given {@link SampleWindow}.
     *
     * <p> Empties the window in a destructive way, returning its nodes to the pool of unused ones.
     *
     * @param window Window to be cleared.
     */
    private static void clearData(final SampleWindow window)
    {
        // Every node goes back to the pool, so later samples reuse it.
        while (window.oldest != null)
        {
            final Sample node = unlink(window);
            // Release the now-unlinked sample node by returning it to the pool of unused ones
            node.next = window.pool.head;
            window.pool.head = node;
        }

        window.newest = null;

        window.size = 0;

        window.shakeCount = 0;
    }

    /**
     * A receiver of shake events.
     */
    public interface ShakeListener
    {
    }
}
