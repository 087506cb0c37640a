package app.knowledge;

/**
 * The controller that a {@link app.callbacks3.DelegateHolder} refers to.
 */
public class KnowledgeController {
}
