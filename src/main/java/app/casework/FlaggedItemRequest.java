package app.casework;

/**
 * Writes a case's flagged state locally via UpdateFlagged. No remote call is made here.
 */
public final class FlaggedItemRequest extends ItemRequestBase
{
    public FlaggedItemRequest(requests.FlagRequest source, app.db.caselist.CaseListStore proxy, remote.RemoteSource config)
    {
        super(source, proxy, config);
    }
    
    @Override
    public final app.rx2.Observable createSource(app.db.caselist.CaseListStore arg1, base.LoadParams arg2)
    {
        // Params must be a FlagRequest and the store a CaseListDatabase; other types throw
        // ClassCastException.
        requests.FlagRequest source = (requests.FlagRequest) arg2;
        String caseId = source.caseId;
        boolean flagged = source.flagged;
        app.db.caselist.CaseListDatabase caseDatabase = (app.db.caselist.CaseListDatabase) arg1;
        database.WriteTask.Builder builder = new database.WriteTask.Builder();
        builder.add(new app.db.caselist.CaseWrites.UpdateFlagged(caseId, flagged));
        return builder.run(caseDatabase.connection);
    }
}
