package app.group;

/**
 * Where a group of catalog entries comes from; a group needs one to be built.
 */
public interface GroupSource {
}
