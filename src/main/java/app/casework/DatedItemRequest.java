package app.casework;

import java.util.Date;

/**
 * Writes a case's date locally via UpdateDate. No remote call is made here.
 */
public final class DatedItemRequest extends ItemRequestBase
{
    @Override
    public final app.rx2.Observable createSource(app.db.caselist.CaseListStore arg1, base.LoadParams arg2)
    {
        // Params must be a CaseDateRequest and the store a CaseListDatabase; other types throw
        // ClassCastException.
        requests.CaseDateRequest source = (requests.CaseDateRequest)arg2;
        String caseId = source.caseId;
        Date updated = source.date;
        app.db.caselist.CaseListDatabase caseDatabase = (app.db.caselist.CaseListDatabase)arg1;
        database.WriteTask.Builder builder = new database.WriteTask.Builder();
        builder.add(new app.db.caselist.CaseWrites.UpdateDate(caseId, updated));
        return builder.run(caseDatabase.connection);
    }

    public DatedItemRequest(requests.CaseDateRequest source, app.db.caselist.CaseListStore proxy, remote.RemoteSource config)
    {
        super(source, proxy, config);
    }
}
