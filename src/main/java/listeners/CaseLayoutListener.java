/*
 * Stores each layout that a load emits into the shared form state, where StateListener then
 * refreshes the snapshot if it is ready.
 */
package listeners;

import app.casework.CaseStateSnapshot;

import model.CaseLayoutResult;

import state.CaseStateData;

/**
 * Puts the loaded layout into the form's state.
 */
public final class CaseLayoutListener extends StateListener {
    public CaseLayoutListener(CaseStateSnapshot snapshot, CaseStateData state) {
        super(snapshot, state);
    }

    @Override
    public void apply(Object value) {
        // The cast throws ClassCastException for any other value, and a later emission replaces
        // the earlier layout.
        state.layout = (CaseLayoutResult) value;
    }
}
