package app.casework;

import api.CaseListMapper;
import api.ServiceSession;
import db.DbReader;
import db.DbWriter;
import dto.CaseListRequest;
import functional.Function2;
import http.ServiceRequest;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import model.CaseItem;
import model.CaseItemState;
import app.config.RequestOptions;
import params.CaseListParams;
import records.CaseRecord;
import remote.RequestContext;
import app.rx2.Observable;
import app.rx2.Subject;
import session.SessionContext;
import state.ItemState;
import store.CaseListActions;
import store.CaseListStore;
import store.LocalCaseListStore;
import user.OwnerIdProvider;
import okhttp3.Request;
import okhttp3.HttpUrl;

/**
 * Operation executor that loads the case list and marks its items as new or unviewed from the
 * locally stored state.
 */
public final class CaseListOperation extends CaseOperation {
	/**
	 * Provides the current user's id, to tell changes by other users from the user's own.
	 */
	public final OwnerIdProvider cache;

	/**
	 * cache must be set whenever a store is given. NewItemStep compares its owner id with each
	 * item's modifier.
	 */
	public CaseListOperation(
		final CaseListParams caseOptions,
		final CaseListStore caseListStore,
		final RequestContext requestContext,
		final OwnerIdProvider cache) {
		super(caseOptions, caseListStore, requestContext, 0);
		this.cache = cache;
	}

	@Override
	public final String getOfflineMessage() {
		return "Cannot Get Case List, Offline";
	}

	@Override
	public final Observable prepareLocal(
		final CaseListStore caseListStore,
		final RequestOptions caseOptions) {
		final CaseListParams options = (CaseListParams) caseOptions;
		final LocalCaseListStore localStore = (LocalCaseListStore) caseListStore;
		final DbReader.Builder reader = new DbReader.Builder<>();
		reader.setAction(new CaseListActions.LoadCaseIds());
		// NewItemStep casts what LoadCaseIds emits to a List of CaseItem.
		final Observable caseIds = reader.run(localStore.database);
		final NewItemStep newItemStep = new NewItemStep();
		final Subject.FlatMapped withNewFlags = new Subject.FlatMapped<>((Subject) caseIds, newItemStep);
		final ReadStateStep readStateStep = new ReadStateStep();
		// New flags are applied before read flags. Each step emits the same list it received.
		return new Subject.FlatMapped<>(withNewFlags, readStateStep);
	}

	@Override
	public final Observable executeRequest(
		final RequestContext requestContext,
		final RequestOptions caseOptions) {
		final CaseListParams options = (CaseListParams) caseOptions;

		final ServiceSession serviceSession = requestContext.session;
		final HttpUrl.Builder queryPathBuilder = serviceSession.dataUrl().newBuilder();
		queryPathBuilder.addPathSegment("query");
		final HttpUrl.Builder queryBuilder = queryPathBuilder.build().newBuilder();
		// The subquery keeps only the newest TextPost feed element of each case.
		// options.whereClause is placed after "from Case" exactly as given.
		queryBuilder.addQueryParameter("q",
			String.format("Select Case.Id, Case.CaseNumber, Case.Subject, Case.LastModifiedDate, Case.CreatedDate, (Select CaseFeed.Body, CaseFeed.CreatedById, CaseFeed.LastModifiedDate, CaseFeed.IsRichText from Case.Feeds where Type='TextPost' Order By CaseFeed.LastModifiedDate DESC limit 1) from Case %s",
				options.whereClause));
		final HttpUrl caseListUrl = queryBuilder.build();
		final Request.Builder requestBuilder = serviceSession.newRequest();
		requestBuilder.url(caseListUrl);
		final ServiceRequest request =
			serviceSession.newCall(requestBuilder.build(), CaseListRequest.class);
		final Observable response = serviceSession.executor.execute(request);
		// The mapper is given the session.
		final CaseListMapper mapper = new CaseListMapper(serviceSession);
		final Subject.Mapped caseList = new Subject.Mapped<>((Subject) response, mapper);
		final NewItemStep newItemStep = new NewItemStep();
		// This runs the same two steps as prepareLocal, so server lists and stored lists get their
		// flags the same way.
		final Subject.FlatMapped withNewFlags = new Subject.FlatMapped<>(caseList, newItemStep);
		final ReadStateStep readStateStep = new ReadStateStep();
		return new Subject.FlatMapped<>(withNewFlags, readStateStep);
	}

	@Override
	public final Observable applyResult(
		final CaseListStore caseListStore,
		final RequestOptions caseOptions,
		final Object result) {
		final CaseListParams options = (CaseListParams) caseOptions;
		// The whole mapped list is handed to SaveCaseList.
		final List caseList = (List) result;
		final LocalCaseListStore localStore = (LocalCaseListStore) caseListStore;
		final DbWriter.Builder writer = new DbWriter.Builder();
		writer.setAction(new CaseListActions.SaveCaseList(caseList));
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

	/**
	 * Loads the stored unviewed flags and applies them to the case items, when there is a store.
	 */
	public final class ReadStateStep implements Function2 {
		@Override
		public final Object apply(final Object value) {
			final List<CaseItem> caseItems = (List<CaseItem>) value;
			final CaseListStore caseListStore = (CaseListStore) CaseListOperation.this.store;
			final Subject result;
			// Without a store the list is passed on without stored flags.
			if (caseListStore == null) {
				result = Subject.just(caseItems);
			} else {
				// Load the stored flags from the database and apply them to the list
				final LocalCaseListStore localStore = (LocalCaseListStore) caseListStore;
				final DbReader.Builder reader = new DbReader.Builder<>();
				reader.setAction(new CaseListActions.LoadCaseList());
				final Observable storedFlags = reader.run(localStore.database);
				final ReadFlagApplier applier = new ReadFlagApplier(this, caseItems);
				result = new Subject.FlatMapped<>((Subject) storedFlags, applier);
			}
			return result;
		}

		/**
		 * Package-private so that ReadFlagApplier can reach the operation's store.
		 */
		CaseListOperation getOperation() {
			return CaseListOperation.this;
		}
	}

	/**
	 * Loads the stored dates of the case items and marks the items that another user changed
	 * after those dates as new, when there is a store.
	 */
	public final class NewItemStep implements Function2 {

		/**
		 * Test to determine whether the item was changed after the given date by a user other
		 * than the current logged in user.
		 *
		 * @param step the {@link NewItemStep} giving access to the current user's id
		 * @param caseItem the {@link CaseItem} contained in the list
		 * @param unStoredDate the date to compare the item's last change with
		 * @return whether another user changed the item after the date
		 */
		public static boolean isNewFromOthers(
			final NewItemStep step,
			final CaseItem caseItem,
			final Date unStoredDate) {
			// A null step throws NullPointerException before the item is looked at.
			Objects.requireNonNull(step);
			final CaseItemState state = caseItem.getState();
			// An item without a state never counts as new.
			if (state == null) return false;

			final ItemState itemState = (ItemState) state;
			final Date modifiedDate = itemState.modifiedDate;
			// The change must be strictly after the stored date. An equal date is not new, and a
			// missing modifier is not new.
			if (modifiedDate != null && modifiedDate.after(unStoredDate)) {
				final String modifiedBy = itemState.modifiedBy;
				if (modifiedBy != null && !modifiedBy.isEmpty()) {
					// getOwnerId must not return null. A change by the current user never marks
					// the item as new.
					return !step.getOperation().cache.getOwnerId().equals(modifiedBy);
				}
			}
			return false;
		}

		@Override
		public final Object apply(final Object value) {
			final List<CaseItem> caseItems = (List<CaseItem>) value;
			final CaseListStore caseListStore = (CaseListStore) CaseListOperation.this.store;
			final Subject result;
			// Without a store the list is passed on to the next step without new flags.
			if (caseListStore == null) {
				result = Subject.just(caseItems);
			} else {
				final LocalCaseListStore localStore = (LocalCaseListStore) caseListStore;
				final DbReader.Builder reader = new DbReader.Builder<>();
				reader.setAction(new CaseListActions.LoadNewItems());
				final Observable storedDates = reader.run(localStore.database);
				final NewItemFlagger flagger = new NewItemFlagger(this, caseItems);
				result = new Subject.FlatMapped<>((Subject) storedDates, flagger);
			}
			return result;
		}

		/**
		 * Private, but still reachable from isNewFromOthers because both are declared in this
		 * class.
		 */
		private CaseListOperation getOperation() {
			return CaseListOperation.this;
		}
	}
}
