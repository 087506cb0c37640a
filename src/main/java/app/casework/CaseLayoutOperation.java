/*
 * Fetches a case layout from a path the caller supplies on the instance, and caches it locally.
 * prepareLocal reads the stored layout for the options through CaseLayoutActions. executeRequest
 * requests the instance URL plus the options' layoutPath and maps the response with
 * ServiceLocator, and applyResult saves a CaseLayoutResult with the same options. The resolve
 * methods throw UnsupportedOperationException.
 */
package app.casework;

import api.ServiceSession;
import db.DbReader;
import db.DbWriter;
import dto.CaseLayoutRequest;
import http.ServiceRequest;
import model.CaseLayoutResult;
import app.config.RequestOptions;
import params.CaseLayoutParams;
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
 * Operation executor that requests and stores the layout data of a case.
 */
public final class CaseLayoutOperation extends CaseOperation {

	/**
	 * Initializes a new {@code CaseLayoutOperation} with the provided service.
	 *
	 * @param caseOptions the request parameters
	 * @param caseListStore the {@link CaseListStore} to use
	 * @param requestContext the {@link RequestContext} to use
	 */
	public CaseLayoutOperation(
		final CaseLayoutParams caseOptions,
		final CaseListStore caseListStore,
		final RequestContext requestContext) {
		// Kind 0 makes getService return this RequestContext. The store must be a
		// LocalCaseListStore for the database paths.
		super(caseOptions, caseListStore, requestContext, 0);
	}

	@Override
	public final String getOfflineMessage() {
		return "Cannot Get Case Layout Data, Offline";
	}

	@Override
	public final Observable prepareLocal(
		final CaseListStore caseListStore,
		final RequestOptions caseOptions) {
		// The reader runs against the local store's database, and the options decide which layout
		// LoadCaseLayout loads.
		final CaseLayoutParams options = (CaseLayoutParams) caseOptions;
		final LocalCaseListStore localStore = (LocalCaseListStore) caseListStore;
		final DbReader.Builder reader = new DbReader.Builder<>();
		reader.setAction(new CaseLayoutActions.LoadCaseLayout(options));
		return reader.run(localStore.database);
	}

	@Override
	public final Observable executeRequest(
		final RequestContext requestContext,
		final RequestOptions caseOptions) {
		final CaseLayoutParams options = (CaseLayoutParams) caseOptions;
		final ServiceSession serviceSession = requestContext.session;
		final HttpUrl.Builder urlBuilder = serviceSession.instanceUrl().newBuilder();
		// addPathSegments splits layoutPath on '/', so a path such as a/b/c adds three segments to
		// the instance URL instead of one encoded segment.
		urlBuilder.addPathSegments(options.layoutPath);
		final HttpUrl recordTypeLayoutUrl = urlBuilder.build();
		final Request.Builder requestBuilder = serviceSession.newRequest();
		requestBuilder.url(recordTypeLayoutUrl);
		// The force_caching header is set to true on this request; none of the other requests
		// built in these operations carries it.
		requestBuilder.addHeader("force_caching", "true");
		final ServiceRequest request =
			serviceSession.newCall(requestBuilder.build(), CaseLayoutRequest.class);
		final Observable response = serviceSession.executor.execute(request);
		final ServiceLocator mapper = new ServiceLocator();
		return new Subject.Mapped<>((Subject) response, mapper);
	}

	@Override
	public final Observable applyResult(
		final CaseListStore caseListStore,
		final RequestOptions caseOptions,
		final Object result) {
		// The result is cast to CaseLayoutResult, so a value of another type fails the cast before
		// anything is written.
		final CaseLayoutParams options = (CaseLayoutParams) caseOptions;
		final CaseLayoutResult caseLayout = (CaseLayoutResult) result;
		final LocalCaseListStore localStore = (LocalCaseListStore) caseListStore;
		final DbWriter.Builder writer = new DbWriter.Builder();
		writer.setAction(new CaseLayoutActions.SaveCaseLayout(options, caseLayout));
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
