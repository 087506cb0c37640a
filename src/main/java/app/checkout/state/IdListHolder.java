/*
 * Holds a list of Long ids in a final field, stored as passed.
 */
package app.checkout.state;

import java.util.List;

public final class IdListHolder {
    public final List<Long> ids;

    public IdListHolder(List<Long> list) {
        this.ids = list;
    }
}
