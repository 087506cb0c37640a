/*
 * Fetches the description of one list view and keeps a local copy. prepareLocal reads the stored
 * filter for the view id from the case-list database. executeRequest calls the service's describe
 * endpoint and maps the DTO into a model. applyResult writes that model back through a
 * ListViewFilterWriter. CaseOperation decides when each of these steps runs.
 */
package app.casework;

import okhttp3.Request;
import okhttp3.HttpUrl;

public final class ListViewDescriptionRequest extends CaseOperation
{
    @Override
    public final String getOfflineMessage()
    {
        return "Cannot Get List View Description, Offline";
    }

    @Override
    public final app.rx2.Observable prepareLocal(store.CaseListStore arg1, app.config.RequestOptions arg2)
    {
        // The options must be a ListViewIdRequest and the store a LocalCaseListStore, or the casts
        // throw.
        requests.ListViewIdRequest request = (requests.ListViewIdRequest)arg2;
        store.LocalCaseListStore caseDatabase = (store.LocalCaseListStore)arg1;
        db.DbReader.Builder builder = new db.DbReader.Builder<>();
        builder.setAction(new app.db.caselist.ListViewFilterQuery(request));
        return builder.run(caseDatabase.database);
    }

    @Override
    public final app.rx2.Observable executeRequest(remote.RequestContext arg1, app.config.RequestOptions arg2)
    {
        requests.ListViewIdRequest request = (requests.ListViewIdRequest)arg2;
        api.ServiceSession client = arg1.session;
        String listViewId = request.listViewId;
        // The URL is built as data URL, then "listviews", then the view id, then "describe". For
        // example, a data URL with path /data and id 00B1 gives /data/listviews/00B1/describe.
        // addPathSegment percent-encodes each segment, so an id containing a slash stays one
        // segment.
        HttpUrl.Builder baseBuilder = client.dataUrl().newBuilder();
        baseBuilder.addPathSegment("listviews");
        HttpUrl.Builder urlBuilder = baseBuilder.build().newBuilder();
        urlBuilder.addPathSegment(listViewId);
        urlBuilder.addPathSegment("describe");
        HttpUrl url = urlBuilder.build();
        // client.newRequest() supplies the base request builder; only the URL is set here.
        Request.Builder requestBuilder = client.newRequest();
        requestBuilder.url(url);
        http.ServiceRequest call = client.newCall(requestBuilder.build(), dto.ListViewDescription.class);
        app.rx2.Observable response = client.executor.execute(call);
        mappers.ListViewDescriptionMapper mapper = new mappers.ListViewDescriptionMapper();
        // The executor's observable must be a Subject for this cast to succeed. The Mapped wrapper
        // then passes each response through ListViewDescriptionMapper before subscribers see it.
        app.rx2.Subject subject = (app.rx2.Subject)response;
        return new app.rx2.Subject.Mapped<>(subject, mapper);
    }

    @Override
    public final app.rx2.Observable applyResult(store.CaseListStore arg1, app.config.RequestOptions arg2, Object arg3)
    {
        requests.ListViewIdRequest request = (requests.ListViewIdRequest)arg2;
        // arg3 must be the ListViewScopeFilter that the mapper produced, or the cast throws.
        model.ListViewScopeFilter listViewFilter = (model.ListViewScopeFilter) arg3;
        store.LocalCaseListStore caseDatabase = (store.LocalCaseListStore)arg1;
        db.DbWriter.Builder builder = new db.DbWriter.Builder();
        builder.setAction(new app.db.caselist.ListViewFilterWriter(request, listViewFilter));
        return builder.run(caseDatabase.database);
    }
    
    public ListViewDescriptionRequest(requests.ListViewIdRequest source, store.CaseListStore service, remote.RequestContext config)
    {
        super(source, service, config, 0);
    }
}
