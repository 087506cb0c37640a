package jobs;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

/**
 * Merges a user's wine kept on the phone into the backend's copy of it before that is stored.
 */
public final class UserVintageMerger {

    /** The backend's copy takes the local values it lacks: the place and the wishlist date. */
    public static void merge(UserVintage local, UserVintageBackend backend) {
        if (backend.getScan_location_id() == null) {
            backend.setScan_location_id(local.getScan_location_id());
        }
        if (backend.getWishlisted_at() == null) {
            backend.setWishlisted_at(local.getWishlisted_at());
        }
    }
}
