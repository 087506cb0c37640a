package app.tasks2;

import java.util.ArrayList;

/**
 * The purchases a billing request answered with; the stand-in answers unpaid, with none.
 */
public final class ChargeResult {
    public final ArrayList items = new ArrayList();
}
