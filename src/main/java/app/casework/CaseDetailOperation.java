/*
 * Loads and caches the detail of a case, or posts a comment on a case, depending on the mode the
 * constructor sets. In detail mode, prepareLocal reads the stored detail from the local database.
 * executeRequest then fetches the case by id and maps the response with CaseDetailMapper, and
 * applyResult writes a CaseDetailResult back to the database. In comment mode there is no store,
 * so the local read and the write-back are both empty Subjects and only the POST request does
 * anything. The three resolve methods throw UnsupportedOperationException in both modes.
 */
package app.casework;

import api.ServiceSession;
import casecomment.CaseCommentMapper;
import casedetail.CaseDetailMapper;
import db.DbReader;
import db.DbWriter;
import dto.CaseCommentRequest;
import dto.CaseDetailRequest;
import http.ServiceRequest;
import model.CaseDetailResult;
import app.config.RequestOptions;
import params.CaseCommentParams;
import params.CaseDetailParams;
import records.CaseRecord;
import remote.RequestContext;
import app.rx2.Observable;
import app.rx2.Subject;
import session.SessionContext;
import store.CaseListActions;
import store.CaseListStore;
import store.LocalCaseListStore;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.HttpUrl;

/**
 * Operation executor that either requests and stores the detail of a case, or posts a comment on
 * a case.
 */
public final class CaseDetailOperation extends CaseOperation {

	/** 0 when loading the detail of a case, 1 when posting a comment on a case. */
	public final int mode;

	/**
	 * Detail mode keeps the store so that prepareLocal and applyResult can reach its database.
	 * Kind 0 makes getService return this RequestContext.
	 */
	public CaseDetailOperation(
		final CaseDetailParams caseOptions,
		final CaseListStore caseListStore,
		final RequestContext requestContext) {
		super(caseOptions, caseListStore, requestContext, 0);
		mode = 0;
	}

	/**
	 * Comment mode passes a null store, so no mode 1 branch may cast or use the store.
	 */
	public CaseDetailOperation(
		final CaseCommentParams caseOptions,
		final RequestContext requestContext) {
		super(caseOptions, null, requestContext, 0);
		mode = 1;
	}

	@Override
	public final String getOfflineMessage() {
		switch (mode) {
			case 0:
				return "Cannot Get Case Detail, Offline";
			default:
				return "Cannot Post Case Comment, Offline";
		}
	}

	@Override
	public final Observable prepareLocal(
		final CaseListStore caseListStore,
		final RequestOptions caseOptions) {
		// Only mode 0 has local data. Any other mode yields an empty Subject, so posting a comment
		// never reads the database.
		switch (mode) {
			case 0: {
				final CaseDetailParams options = (CaseDetailParams) caseOptions;
				final LocalCaseListStore localStore = (LocalCaseListStore) caseListStore;
				final DbReader.Builder reader = new DbReader.Builder<>();
				reader.setAction(new CaseListActions.LoadCaseDetail(options));
				return reader.run(localStore.database);
			}
			default:
				return Subject.empty();
		}
	}

	@Override
	public final Observable executeRequest(
		final RequestContext requestContext,
		final RequestOptions caseOptions) {
		switch (mode) {
			case 0: {
				final CaseDetailParams options = (CaseDetailParams) caseOptions;
				final ServiceSession serviceSession = requestContext.session;
				// The case id is appended as one encoded path segment, so id 500X gives
				// caseUrl/500X, and a slash inside an id is encoded rather than splitting the
				// path.
				final HttpUrl.Builder urlBuilder = serviceSession.caseUrl().newBuilder();
				urlBuilder.addPathSegment(options.caseId);
				final HttpUrl detailUrl = urlBuilder.build();
				final Request.Builder requestBuilder = serviceSession.newRequest();
				requestBuilder.url(detailUrl);
				final ServiceRequest request =
					serviceSession.newCall(requestBuilder.build(), CaseDetailRequest.class);
				final Observable response = serviceSession.executor.execute(request);
				final CaseDetailMapper mapper = new CaseDetailMapper();
				// The raw response is wrapped so that each emission passes through
				// CaseDetailMapper before subscribers see it; the cast requires the executor to
				// return a Subject.
				return new Subject.Mapped<>((Subject) response, mapper);
			}
			default: {
				final CaseCommentParams options = (CaseCommentParams) caseOptions;
				final ServiceSession serviceSession = requestContext.session;
				final String communityId = options.communityId;
				// For community c1 and subject s1 the URL becomes
				// communitiesUrl/c1/chatter/feed-elements?feedElementType=feeditem&subjectId=s1&text=...&visibility=allusers,
				// with the comment text encoded by HttpUrl.
				final HttpUrl.Builder urlBuilder = serviceSession.communitiesUrl().newBuilder();
				urlBuilder.addPathSegment(communityId);
				urlBuilder.addPathSegment("chatter");
				urlBuilder.addPathSegment("feed-elements");
				urlBuilder.addQueryParameter("feedElementType", "feeditem");
				urlBuilder.addQueryParameter("subjectId", options.subjectId);
				urlBuilder.addQueryParameter("text", options.text);
				urlBuilder.addQueryParameter("visibility", "allusers");
				// the comment travels in the query parameters, so the posted body is empty
				final byte[] emptyContent = new byte[0];
				final RequestBody body = RequestBody.create(emptyContent, null, 0, 0);
				final Request.Builder requestBuilder = serviceSession.newRequest();
				requestBuilder.url(urlBuilder.build());
				// Request.Builder rejects a POST without a body, which is why the zero-length body
				// is built above.
				requestBuilder.post(body);
				requestBuilder.addHeader("X-Chatter-Entity-Encoding", "false");
				final ServiceRequest request =
					serviceSession.newCall(requestBuilder.build(), CaseCommentRequest.class);
				final Observable response = serviceSession.executor.execute(request);
				final CaseCommentMapper mapper = new CaseCommentMapper();
				return new Subject.Mapped<>((Subject) response, mapper);
			}
		}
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

	@Override
	public final Observable applyResult(
		final CaseListStore caseListStore,
		final RequestOptions caseOptions,
		final Object result) {
		// Only detail mode writes back. The result is cast to CaseDetailResult and saved with the
		// same options, so a result of another type fails the cast before anything is written.
		// Comment mode returns an empty Subject and keeps nothing.
		switch (mode) {
			case 0: {
				final CaseDetailParams options = (CaseDetailParams) caseOptions;
				final CaseDetailResult caseDetailResult = (CaseDetailResult) result;
				final LocalCaseListStore localStore = (LocalCaseListStore) caseListStore;
				final DbWriter.Builder writer = new DbWriter.Builder();
				writer.setAction(new CaseListActions.SaveCaseDetail(options, caseDetailResult));
				return writer.run(localStore.database);
			}
			default:
				return Subject.empty();
		}
	}

}
