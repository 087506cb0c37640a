/*
 * Resolves the display label of a case list's list view. prepareLocal reads the stored label
 * through ListViewLabelQuery. executeRequest takes it from the context's list-view summaries using
 * ListViewLabelExtractor. applyResult stores it through ListViewLabelWriter.
 */
package app.casework;

import java.util.List;

public final class ListViewLabelRequest extends CaseOperation
{
    @Override
    public final String getOfflineMessage()
    {
        return "Cannot Get List View Label, Offline";
    }

    @Override
    public final app.rx2.Observable prepareLocal(store.CaseListStore arg1, app.config.RequestOptions arg2)
    {
        // The options must be a CaseListRequest and the store a LocalCaseListStore, or the casts
        // throw.
        requests.CaseListRequest request = (requests.CaseListRequest)arg2;
        store.LocalCaseListStore caseDatabase = (store.LocalCaseListStore)arg1;
        db.DbReader.Builder builder = new db.DbReader.Builder<>();
        builder.setAction(new app.db.caselist.ListViewLabelQuery(request));
        return builder.run(caseDatabase.database);
    }

    @Override
    public final app.rx2.Observable executeRequest(remote.RequestContext arg1, app.config.RequestOptions arg2)
    {
        requests.CaseListRequest request = (requests.CaseListRequest) arg2;
        // Uses the same shared list-view listing as the id lookup. The cast requires
        // getListViews() to return a Subject.Mapped.
        app.rx2.Observable<List<model.ListViewSummary>> listViews = arg1.getListViews();
        ListViewLabelExtractor extractor = new ListViewLabelExtractor(request);
        app.rx2.Subject.Mapped mapped = (app.rx2.Subject.Mapped)listViews;
        // Each emitted list of summaries is reduced to one label string, or to an empty string
        // when no api name matches.
        return new app.rx2.Subject.Mapped<>(mapped, extractor);
    }

    @Override
    public final app.rx2.Observable applyResult(store.CaseListStore arg1, app.config.RequestOptions arg2, Object arg3)
    {
        requests.CaseListRequest request = (requests.CaseListRequest)arg2;
        // The remote result is a String label. An empty label from a failed match is still
        // written.
        String viewLabel = (String) arg3;
        store.LocalCaseListStore caseDatabase = (store.LocalCaseListStore)arg1;
        db.DbWriter.Builder builder = new db.DbWriter.Builder();
        builder.setAction(new app.db.caselist.ListViewLabelWriter(request, viewLabel));
        return builder.run(caseDatabase.database);
    }
    
    public ListViewLabelRequest(requests.CaseListRequest source, store.CaseListStore service, remote.RequestContext config)
    {
        super(source, service, config, 0);
    }
}
