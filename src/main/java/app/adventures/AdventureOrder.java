package app.adventures;

import java.util.List;

/**
 * An order of user adventures: those listed come in list order.
 */
public final class AdventureOrder {
    public final List adventures;

    public AdventureOrder(List adventures) {
        this.adventures = adventures;
    }
}
