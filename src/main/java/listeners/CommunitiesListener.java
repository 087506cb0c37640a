package listeners;

import app.casework.CaseStateSnapshot;

import params.CaseStateParams;
import remote.RequestContext;
import state.CaseStateData;
import store.CaseListStore;
import util.Settings;

import java.util.List;

/**
 * Puts the loaded communities into the form's state, with the record type of the form's options,
 * or of the settings when the options give none.
 */
public final class CommunitiesListener extends StateListener {
    public final CaseStateParams params;
    public final Settings settings;
    public final CaseListStore store;
    public final RequestContext context;

    public CommunitiesListener(CaseStateSnapshot snapshot, CaseStateParams params, CaseStateData state, Settings settings, CaseListStore store, RequestContext context) {
        super(snapshot, state);
        this.params = params;
        this.settings = settings;
        this.store = store;
        this.context = context;
    }

    @Override
    public void apply(Object value) {
        state.communities = (List) value;
        state.recordType = params.recordTypeId != null ? params.recordTypeId : settings.recordTypeId;
    }
}
