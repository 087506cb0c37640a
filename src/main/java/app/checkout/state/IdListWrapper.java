/*
 * Wraps a list of Long ids in a final field, stored as passed.
 */
package app.checkout.state;

import java.util.List;

public final class IdListWrapper {
    public final List<Long> ids;

    public IdListWrapper(List<Long> ids) {
        this.ids = ids;
    }
}
