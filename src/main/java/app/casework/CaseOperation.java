package app.casework;

import app.network.Connectivity;
import operation.ServiceOperation;
import app.config.RequestOptions;
import records.CaseRecord;
import remote.RequestContext;
import app.rx2.Observable;
import app.rx2.Subject;
import session.SessionContext;
import store.CaseListStore;

/**
 * Base for case operations. Each one holds a local store and either a {@link RequestContext} or a
 * {@link SessionContext} to send its request through.
 */
public abstract class CaseOperation extends ServiceOperation {

	/** Which kind of service {@link #service} holds; 0 for a {@link RequestContext}. */
	public final int kind;

	/** The local store, or {@code null} when the operation keeps nothing locally. */
	public final Object store;

	/**
	 * Holds either a RequestContext or a SessionContext, as chosen by kind. getService casts it on
	 * every call, so it must match kind.
	 */
	public final Object service;

	/**
	 * Subclasses pass null for store when they keep nothing locally. Nothing here checks that
	 * service matches kind.
	 */
	public CaseOperation(
		final RequestOptions caseOptions,
		final Object store,
		final Object service,
		final int kind) {
		super(caseOptions);
		this.kind = kind;
		this.store = store;
		this.service = service;
	}

	@Override
	public final Connectivity getService() {
		// Any kind other than 0 is read as a SessionContext. A service that does not match kind
		// throws ClassCastException here, not in the constructor.
		switch (kind) {
			case 0:
				return (RequestContext) service;
			default:
				return (SessionContext) service;
		}
	}

	/**
	 * Gets the message shown when the operation cannot run because the device is offline.
	 */
	public abstract String getOfflineMessage();

	/**
	 * Observable that loads the locally stored data for the options from the {@link CaseListStore}.
	 */
	public Observable prepareLocal(
		final CaseListStore caseListStore,
		final RequestOptions caseOptions) {
		// By default there is no local data. Operations without a store keep this.
		return Subject.empty();
	}

	/**
	 * Sends the request for the options through the session of the {@link RequestContext}.
	 */
	public abstract Observable executeRequest(
		final RequestContext requestContext,
		final RequestOptions caseOptions);

	/**
	 * Stores the result of a completed service request in the {@link CaseListStore}.
	 *
	 * @param caseListStore the {@link CaseListStore} to write to
	 * @param caseOptions the {@link RequestOptions} provided to the service request
	 * @param result the result of the service request
	 */
	public Observable applyResult(
		final CaseListStore caseListStore,
		final RequestOptions caseOptions,
		final Object result) {
		// By default nothing is written.
		return Subject.empty();
	}

	/**
	 * Loads the locally stored data for the options from a {@link CaseRecord}.
	 */
	public Observable resolveFromRecord(
		final CaseRecord caseRecord,
		final RequestOptions caseOptions) {
		// Operations that keep to the local and request paths leave this unsupported.
		throw new UnsupportedOperationException();
	}

	/**
	 * Sends the request for the options through a {@link SessionContext}.
	 */
	public Observable resolveFromSession(
		final SessionContext sessionContext,
		final RequestOptions caseOptions) {
		// Operations that keep to the local and request paths leave this unsupported.
		throw new UnsupportedOperationException();
	}

	/**
	 * Stores the result of a completed service request in a {@link CaseRecord}.
	 */
	public Observable resolveWithResult(
		final CaseRecord caseRecord,
		final RequestOptions caseOptions,
		final Object apiResult) {
		// Operations that keep to the local and request paths leave this unsupported.
		throw new UnsupportedOperationException();
	}
}
