// Stand-in for Google's transport runtime EventStore (not served): the stored events' contexts and their clean-up.
package l6;

public interface d_2 {
    /** The contexts that have events waiting. */
    Iterable<d6.q_2> X();

    /** Drops the events that are too old; returns how many went. */
    int e();
}
