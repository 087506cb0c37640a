/*
 * Writes a new date for one case into the local case-list database. The request's case id and date
 * become an UpdateDate action, which a database writer runs. ItemRequestBase subscribes to the
 * resulting observable when local loading is on.
 */
package app.casework;

import java.util.Date;

public final class DatedItemRequest extends ItemRequestBase
{
    @Override
    public final app.rx2.Observable createSource(store.CaseListStore arg1, base.LoadParams arg2)
    {
        // Both arguments are cast to concrete types. This needs a CaseDateRequest and a
        // LocalCaseListStore, or it throws ClassCastException.
        requests.CaseDateRequest source = (requests.CaseDateRequest)arg2;
        String caseId = source.caseId;
        Date updated = source.date;
        store.LocalCaseListStore caseDatabase = (store.LocalCaseListStore)arg1;
        db.DbWriter.Builder builder = new db.DbWriter.Builder();
        builder.setAction(new app.db.caselist.CaseWrites.UpdateDate(caseId, updated));
        return builder.run(caseDatabase.database);
    }

    public DatedItemRequest(requests.CaseDateRequest source, store.CaseListStore proxy, remote.RequestContext config)
    {
        super(source, proxy, config);
    }
}
