/*
 * Fetches the default field values of a named quick action and caches them locally. prepareLocal
 * reads the stored values for the options through CaseLayoutActions. executeRequest requests the
 * quick action's defaultValues resource under the data URL and maps the reply with
 * DefaultValuesMapper, and applyResult saves a DefaultValuesResult with the same options. Both
 * database paths cast the store to LocalCaseListStore, so the store passed in must be one. The
 * resolve methods throw UnsupportedOperationException.
 */
package app.casework;

import api.ServiceSession;
import db.DbReader;
import db.DbWriter;
import dto.DefaultValuesRequest;
import http.ServiceRequest;
import mapping.DefaultValuesMapper;
import model.DefaultValuesResult;
import app.config.RequestOptions;
import params.DefaultValuesParams;
import records.CaseRecord;
import remote.RequestContext;
import app.rx2.Observable;
import app.rx2.Subject;
import session.SessionContext;
import store.CaseLayoutActions;
import store.CaseListStore;
import store.LocalCaseListStore;
import okhttp3.Request;
import okhttp3.HttpUrl;

/**
 * Operation executor that requests and stores the default values of a quick action.
 */
public final class DefaultValuesOperation extends CaseOperation {

   /**
    * Initializes a new {@code DefaultValuesOperation} with the provided service.
    *
    * @param options the request parameters
    * @param service the {@link CaseListStore} to use
    * @param context the {@link RequestContext} to use
    */
   public DefaultValuesOperation(DefaultValuesParams options, CaseListStore service,
                                 RequestContext context) {
      // Kind 0 makes getService return this RequestContext.
      super(options, service, context, 0);
   }

   @Override
   public final String getOfflineMessage() {
      return "Cannot Get Default Values, Offline";
   }

   @Override
   public final Observable prepareLocal(
           final CaseListStore caseListStore,
           final RequestOptions caseOptions) {
      final DefaultValuesParams options = (DefaultValuesParams) caseOptions;
      final LocalCaseListStore localStore = (LocalCaseListStore) caseListStore;
      final DbReader.Builder reader = new DbReader.Builder<>();
      // LoadDefaultValues receives the options, so which stored values are read depends on them.
      reader.setAction(new CaseLayoutActions.LoadDefaultValues(options));
      return reader.run(localStore.database);
   }

   @Override
   public final Observable executeRequest(
           final RequestContext requestContext,
           final RequestOptions caseOptions) {
      final DefaultValuesParams options = (DefaultValuesParams) caseOptions;
      final ServiceSession service = requestContext.session;
      final String actionName = options.actionName;
      // For action NewCase the path becomes dataUrl/quickActions/NewCase/defaultValues. The action
      // name is a single encoded segment, so a slash in it does not add a level.
      final HttpUrl.Builder quickActionsBuilder = service.dataUrl().newBuilder();
      quickActionsBuilder.addPathSegment("quickActions");
      quickActionsBuilder.addPathSegment(actionName);
      quickActionsBuilder.addPathSegment("defaultValues");
      // Rebuilding through newBuilder() adds nothing, so the URL equals the built path.
      final HttpUrl quickActionsUrl = quickActionsBuilder.build().newBuilder().build();
      // No method is set, so Request.Builder keeps its default GET.
      final Request.Builder requestBuilder = service.newRequest();
      requestBuilder.url(quickActionsUrl);
      final ServiceRequest request =
              service.newCall(requestBuilder.build(), DefaultValuesRequest.class);
      final Observable response = service.executor.execute(request);
      final DefaultValuesMapper mapper = new DefaultValuesMapper();
      return new Subject.Mapped<>((Subject) response, mapper);
   }

   @Override
   public final Observable applyResult(
           final CaseListStore caseListStore,
           final RequestOptions caseOptions,
           final Object result) {
      final DefaultValuesParams options = (DefaultValuesParams) caseOptions;
      // The result is cast to DefaultValuesResult and saved with the same options that
      // prepareLocal passes to LoadDefaultValues; a value of another type fails the cast before
      // the write.
      final DefaultValuesResult defaultValues = (DefaultValuesResult) result;
      final LocalCaseListStore localStore = (LocalCaseListStore) caseListStore;
      final DbWriter.Builder writer = new DbWriter.Builder();
      writer.setAction(new CaseLayoutActions.SaveDefaultValues(options, defaultValues));
      return writer.run(localStore.database);
   }

   @Override
   public final Observable resolveFromRecord(
           final CaseRecord caseRecord,
           final RequestOptions caseOptions) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final Observable resolveFromSession(
           final SessionContext sessionContext,
           final RequestOptions caseOptions) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final Observable resolveWithResult(
           final CaseRecord caseRecord,
           final RequestOptions caseOptions,
           final Object apiResult) {
      throw new UnsupportedOperationException();
   }
}
