package state;

import java.util.Date;

import model.CaseItemState;

/**
 * A case's last change: when, and by which user.
 */
public final class ItemState extends CaseItemState {
    public final Date modifiedDate;
    public final String modifiedBy;

    public ItemState(Date modifiedDate, String modifiedBy) {
        this.modifiedDate = modifiedDate;
        this.modifiedBy = modifiedBy;
    }
}
