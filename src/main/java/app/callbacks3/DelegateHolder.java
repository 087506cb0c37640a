package app.callbacks3;

import app.knowledge.KnowledgeController;

/**
 * An immutable reference to a {@link KnowledgeController} instance.
 */
public final class DelegateHolder
{
    /** The controller instance held by this reference. */
    public final KnowledgeController delegate;

    /**
     * Creates a new reference to the given controller instance.
     *
     * @param delegate The controller instance to store in this reference.
     */
    public DelegateHolder(KnowledgeController delegate)
    {
        // Stores the reference as given; null is not rejected, and the field cannot be reassigned.
        this.delegate = delegate;
    }
}
