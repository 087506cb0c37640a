package model;

import java.io.Serializable;

import state.ItemState;

/**
 * A case of the user's case list: its number and subject, its last change, and whether it is new
 * (changed by someone else since last seen) or not yet viewed.
 */
public final class CaseItem implements Serializable {
    public final String id;
    public final String caseNumber;
    public final String subject;
    public final ItemState state;
    public boolean isNew;
    public boolean unviewed;
    public boolean viewed;

    public CaseItem(String id, String caseNumber, String subject, ItemState state) {
        this.id = id;
        this.caseNumber = caseNumber;
        this.subject = subject;
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public CaseItemState getState() {
        return state;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setUnviewed(boolean unviewed) {
        this.unviewed = unviewed;
    }
}
