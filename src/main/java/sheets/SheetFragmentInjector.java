package sheets;

/**
 * A fragment component's marker: no member is called through it.
 */
public interface SheetFragmentInjector {
}
