/*
 * Sets a case's flagged state in the local case-list database. The request's case id and boolean
 * go into an UpdateFlagged action, and a database writer runs it. The writer's observable is what
 * ItemRequestBase subscribes to.
 */
package app.casework;

public final class FlaggedItemRequest extends ItemRequestBase
{
    public FlaggedItemRequest(requests.FlagRequest source, store.CaseListStore proxy, remote.RequestContext config)
    {
        super(source, proxy, config);
    }
    
    @Override
    public final app.rx2.Observable createSource(store.CaseListStore arg1, base.LoadParams arg2)
    {
        // The casts require a FlagRequest and a LocalCaseListStore; any other type throws
        // ClassCastException.
        requests.FlagRequest source = (requests.FlagRequest) arg2;
        String caseId = source.caseId;
        boolean flagged = source.flagged;
        store.LocalCaseListStore caseDatabase = (store.LocalCaseListStore) arg1;
        db.DbWriter.Builder builder = new db.DbWriter.Builder();
        builder.setAction(new app.db.caselist.CaseWrites.UpdateFlagged(caseId, flagged));
        return builder.run(caseDatabase.database);
    }
}
