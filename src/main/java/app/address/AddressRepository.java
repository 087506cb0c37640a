package app.address;

/**
 * The address repository that ServiceHolder groups with the REST holder; its saved state is
 * AddressRepositoryState. No member of either is called.
 */
public final class AddressRepository {

    /** The repository's saved state. */
    public static final class AddressRepositoryState {
    }
}
