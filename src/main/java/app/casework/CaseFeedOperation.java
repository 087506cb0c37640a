/*
 * Fetches the feed elements of one record within a community and caches them in the local
 * database. prepareLocal reads the cached feed for the options, executeRequest builds the feed URL
 * and maps the response with CaseFeedMapper, and applyResult saves a CaseFeedResult together with
 * the same options. Both database paths cast the store to LocalCaseListStore, so the store passed
 * in must be one. The three resolve methods throw UnsupportedOperationException.
 */
package app.casework;

import api.ServiceSession;
import casefeed.CaseFeedMapper;
import db.DbReader;
import db.DbWriter;
import dto.CaseFeedRequest;
import http.ServiceRequest;
import model.CaseFeedResult;
import app.config.RequestOptions;
import params.CaseFeedParams;
import records.CaseRecord;
import remote.RequestContext;
import app.rx2.Observable;
import app.rx2.Subject;
import session.SessionContext;
import store.CaseListActions;
import store.CaseListStore;
import store.LocalCaseListStore;
import okhttp3.Request;
import okhttp3.HttpUrl;

/**
 * Operation executor that requests and stores the feed elements of a case.
 */
public final class CaseFeedOperation extends CaseOperation {

	public CaseFeedOperation(
		final CaseFeedParams caseOptions,
		final CaseListStore caseListStore,
		final RequestContext requestContext) {
		// Kind 0 makes getService return this RequestContext. The store is kept for the database
		// read and write.
		super(caseOptions, caseListStore, requestContext, 0);
	}

	@Override
	public final String getOfflineMessage() {
		return "Cannot Get Case Feed, Offline";
	}

	@Override
	public final Observable prepareLocal(
		final CaseListStore caseListStore,
		final RequestOptions caseOptions) {
		// Either cast fails with ClassCastException if the options are not CaseFeedParams or the
		// store is not a LocalCaseListStore.
		final CaseFeedParams options = (CaseFeedParams) caseOptions;
		final LocalCaseListStore localStore = (LocalCaseListStore) caseListStore;
		final DbReader.Builder reader = new DbReader.Builder<>();
		reader.setAction(new CaseListActions.LoadCaseFeed(options));
		return reader.run(localStore.database);
	}

	@Override
	public final Observable executeRequest(
		final RequestContext requestContext,
		final RequestOptions caseOptions) {
		final CaseFeedParams options = (CaseFeedParams) caseOptions;
		final ServiceSession serviceSession = requestContext.session;
		final String communityId = options.communityId;
		final String recordId = options.recordId;
		// For community c1 and record r1 the path becomes
		// communitiesUrl/c1/chatter/feeds/record/r1/feed-elements, and each id stays one encoded
		// segment.
		final HttpUrl.Builder feedBuilder = serviceSession.communitiesUrl().newBuilder();
		feedBuilder.addPathSegment(communityId);
		feedBuilder.addPathSegment("chatter");
		feedBuilder.addPathSegment("feeds");
		feedBuilder.addPathSegment("record");
		feedBuilder.addPathSegment(recordId);
		feedBuilder.addPathSegment("feed-elements");
		// The finished path is reopened to add the query, giving
		// .../feed-elements?filterGroup=Small.
		final HttpUrl.Builder queryBuilder = feedBuilder.build().newBuilder();
		queryBuilder.addQueryParameter("filterGroup", "Small");
		final HttpUrl caseFeedUrl = queryBuilder.build();
		final Request.Builder requestBuilder = serviceSession.newRequest();
		requestBuilder.url(caseFeedUrl);
		final ServiceRequest request =
			serviceSession.newCall(requestBuilder.build(), CaseFeedRequest.class);
		final Observable response = serviceSession.executor.execute(request);
		final CaseFeedMapper mapper = new CaseFeedMapper();
		return new Subject.Mapped<>((Subject) response, mapper);
	}

	@Override
	public final Observable applyResult(
		final CaseListStore caseListStore,
		final RequestOptions caseOptions,
		final Object result) {
		// The result is cast to CaseFeedResult and saved together with the options, which are the
		// same options that LoadCaseFeed receives in prepareLocal.
		final CaseFeedParams options = (CaseFeedParams) caseOptions;
		final CaseFeedResult caseFeedResult = (CaseFeedResult) result;
		final LocalCaseListStore localStore = (LocalCaseListStore) caseListStore;
		final DbWriter.Builder writer = new DbWriter.Builder();
		writer.setAction(new CaseListActions.SaveCaseFeed(options, caseFeedResult));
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
