/*
 * Creates a case by posting JSON to a path on the instance and mapping the reply with
 * CreateCaseMapper. No store is passed to the base class, and the inherited prepareLocal and
 * applyResult return empty Subjects, so nothing is read or written locally. Only executeRequest
 * does work, and the resolve methods throw UnsupportedOperationException.
 */
package app.casework;

import api.ServiceSession;
import defaults.MediaTypes;
import dto.CreateCaseRequest;
import http.ServiceRequest;
import mapping.CreateCaseMapper;
import app.config.RequestOptions;
import params.CreateCaseParams;
import records.CaseRecord;
import remote.RequestContext;
import app.rx2.Observable;
import app.rx2.Subject;
import session.SessionContext;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.HttpUrl;

/**
 * Operation executor that creates a new case based on the data in a {@link CreateCaseParams}
 * object.
 */
public final class CreateCaseOperation extends CaseOperation {

	/**
	 * Initializes a new {@code CreateCaseOperation} with the provided {@code CreateCaseParams}.
	 *
	 * @param caseOptions the {@link CreateCaseParams}
	 * @param requestContext the {@link RequestContext}
	 */
	public CreateCaseOperation(
		final CreateCaseParams caseOptions,
		final RequestContext requestContext) {
		// The store is null, which matches the inherited empty local steps that never use it. Kind
		// 0 makes getService return this RequestContext.
		super(caseOptions, null, requestContext, 0);
	}

	@Override
	public final String getOfflineMessage() {
		return "Cannot Create Case, Offline";
	}

	@Override
	public final Observable executeRequest(
		final RequestContext requestContext,
		final RequestOptions caseOptions) {
		final CreateCaseParams options = (CreateCaseParams) caseOptions;
		final ServiceSession serviceSession = requestContext.session;
		final HttpUrl.Builder urlBuilder = serviceSession.instanceUrl().newBuilder();
		// addPathSegments splits options.path on '/', so a path such as a/b/c becomes three
		// segments under the instance URL.
		urlBuilder.addPathSegments(options.path);
		final HttpUrl requestUrl = urlBuilder.build();
		// options.body is serialized to JSON with the session's serializer and sent under the JSON
		// media type as the POST body.
		final RequestBody body = RequestBody.create(
			MediaTypes.JSON, serviceSession.serializer.toJson(options.body));
		final Request.Builder requestBuilder = serviceSession.newRequest();
		requestBuilder.url(requestUrl);
		requestBuilder.post(body);
		final ServiceRequest request =
			serviceSession.newCall(requestBuilder.build(), CreateCaseRequest.class);
		final Observable response = serviceSession.executor.execute(request);
		final CreateCaseMapper mapper = new CreateCaseMapper();
		// Callers subscribe to the mapped Subject, so they see CreateCaseMapper's output rather
		// than the raw response.
		return new Subject.Mapped<>((Subject) response, mapper);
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
