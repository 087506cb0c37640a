/*
 * Stores each case record that a load emits into the shared form state, where StateListener then
 * refreshes the snapshot if it is ready.
 */
package listeners;

import app.casework.CaseStateSnapshot;

import model.CaseDetailResult;

import state.CaseStateData;

/**
 * Puts the loaded case into the form's state.
 */
public final class CaseDetailListener extends StateListener {
    public CaseDetailListener(CaseStateSnapshot snapshot, CaseStateData state) {
        super(snapshot, state);
    }

    @Override
    public void apply(Object value) {
        // The cast throws ClassCastException for any other value, and a later emission replaces
        // the earlier record.
        state.caseRecord = (CaseDetailResult) value;
    }
}
