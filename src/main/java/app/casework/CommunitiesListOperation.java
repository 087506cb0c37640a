/*
 * Fetches the list of communities and caches it in the local database. prepareLocal reads the
 * stored list with LoadCommunities, executeRequest sends a request to the communities URL itself
 * and maps the reply with CommunitiesMapper, and applyResult saves the list with SaveCommunities.
 * The options are cast but never read, so neither the request nor the stored list varies with
 * them. The resolve methods throw UnsupportedOperationException.
 */
package app.casework;

import api.CommunitiesMapper;
import api.ServiceSession;
import db.DbReader;
import db.DbWriter;
import dto.CommunitiesRequest;
import http.ServiceRequest;
import java.util.List;
import app.config.RequestOptions;
import params.CommunitiesParams;
import records.CaseRecord;
import remote.RequestContext;
import app.rx2.Observable;
import app.rx2.Subject;
import session.SessionContext;
import store.CaseListStore;
import store.LoadCommunities;
import store.LocalCaseListStore;
import store.SaveCommunities;
import okhttp3.Request;
import okhttp3.HttpUrl;

/**
 * Operation executor that requests and stores the list of communities.
 */
public final class CommunitiesListOperation extends CaseOperation {

   /**
    * Initializes a new {@code CommunitiesListOperation} with the request data provided in
    * {@code CommunitiesParams}.
    *
    * @param caseOptions the options describing the request
    * @param caseListStore the {@link CaseListStore} holding the stored communities
    * @param requestContext the {@link RequestContext} to send the request through
    */
   public CommunitiesListOperation(
           final CommunitiesParams caseOptions,
           final CaseListStore caseListStore,
           final RequestContext requestContext) {
      // Kind 0 makes getService return this RequestContext. The store must be a LocalCaseListStore
      // for prepareLocal and applyResult.
      super(caseOptions, caseListStore, requestContext, 0);
   }

   @Override
   public final String getOfflineMessage() {
      return "Cannot Get Communities List, Offline";
   }

   @Override
   public final Observable prepareLocal(
           final CaseListStore caseListStore,
           final RequestOptions caseOptions) {
      // This cast only checks that the options are CommunitiesParams, because LoadCommunities
      // takes no arguments.
      final CommunitiesParams options = (CommunitiesParams) caseOptions;
      final LocalCaseListStore localStore = (LocalCaseListStore) caseListStore;
      final DbReader.Builder reader = new DbReader.Builder<>();
      reader.setAction(new LoadCommunities());
      return reader.run(localStore.database);
   }

   @Override
   public final Observable executeRequest(
           final RequestContext requestContext,
           final RequestOptions caseOptions) {
      final CommunitiesParams options = (CommunitiesParams) caseOptions;
      final ServiceSession serviceSession = requestContext.session;
      // The request targets the communities URL as it is, with no extra path segment or query
      // parameter.
      final HttpUrl communitiesUrl = serviceSession.communitiesUrl();
      final Request.Builder requestBuilder = serviceSession.newRequest();
      // No method is set, so Request.Builder keeps its default GET.
      requestBuilder.url(communitiesUrl);
      final ServiceRequest request =
              serviceSession.newCall(requestBuilder.build(), CommunitiesRequest.class);
      final Observable response = serviceSession.executor.execute(request);
      final CommunitiesMapper mapper = new CommunitiesMapper();
      // Each response emission is mapped by CommunitiesMapper before it reaches subscribers.
      return new Subject.Mapped<>((Subject) response, mapper);
   }

   @Override
   public final Observable applyResult(
           final CaseListStore caseListStore,
           final RequestOptions caseOptions,
           final Object result) {
      final CommunitiesParams caseOptions1 = (CommunitiesParams) caseOptions;
      // The result is taken as a raw List, so its element type is not checked here, and
      // SaveCommunities receives it as given.
      final List communities = (List) result;
      final LocalCaseListStore localStore = (LocalCaseListStore) caseListStore;
      final DbWriter.Builder writer = new DbWriter.Builder();
      writer.setAction(new SaveCommunities(communities));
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
