package user;

/**
 * Gives the id of the signed-in support user.
 */
public interface OwnerIdProvider {
    String getOwnerId();
}
