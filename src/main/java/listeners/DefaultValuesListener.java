package listeners;

import app.casework.CaseStateSnapshot;

import model.DefaultValuesResult;

import state.CaseStateData;

/**
 * Puts the loaded default values into the form's state.
 */
public final class DefaultValuesListener extends StateListener {
    public DefaultValuesListener(CaseStateSnapshot snapshot, CaseStateData state) {
        super(snapshot, state);
    }

    @Override
    public void apply(Object value) {
        state.defaultValues = (DefaultValuesResult) value;
    }
}
