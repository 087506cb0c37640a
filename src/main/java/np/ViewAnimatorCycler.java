package np;

/**
 * Advances a ViewAnimator to its next child every two seconds (MultiTaskRunnable task 21 reposts
 * itself on the animator).
 */
public final class ViewAnimatorCycler {
}
