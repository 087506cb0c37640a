package app.casework;

import java.util.List;
import java.util.Map;

import db.DbWriter;
import functional.Function2;
import model.CaseItem;
import app.rx2.Subject;
import store.CaseListActions;
import store.CaseListStore;
import store.LocalCaseListStore;
import util.FeatureFlags;

/**
 * Applies the stored unviewed flags to a list of {@link CaseItem} objects.
 */
public final class ReadFlagApplier implements Function2 {

	/**
	 * The step that created this applier, giving access to the operation's store.
	 */
	public final CaseListOperation.ReadStateStep mStep;

	/**
	 * List of {@link CaseItem} objects whose unviewed flag is updated from the stored values.
	 */
	public final List<CaseItem> mCaseItems;

	/**
	 * @param step the step that created this applier
	 * @param caseItems list of {@link CaseItem} objects to modify
	 */
	public ReadFlagApplier(final CaseListOperation.ReadStateStep step, final List<CaseItem> caseItems) {
		mStep = step;
		mCaseItems = caseItems;
	}

	/**
	 * Uses a map of {@link String} IDs to stored {@link Boolean} unviewed flags to set the flag
	 * of each {@link CaseItem}. Items without a stored flag are left unchanged. A stored unviewed
	 * flag on an item that is already viewed is cleared in the store instead.
	 */
	@Override
	public final Object apply(final Object value) {
		// This is the map emitted by LoadCaseList. Items whose id is missing from it keep their
		// current flag.
		final Map<String, Boolean> stringCacheMap = (Map<String, Boolean>) value;
		Boolean isUnviewed;
		String caseItemId;
		// Items are changed in place, and the same list is emitted afterwards.
		for (final CaseItem caseItem : mCaseItems) {
			caseItemId = caseItem.getId();
			if (!stringCacheMap.containsKey(caseItemId)) {
				continue;
			}
			isUnviewed = stringCacheMap.get(caseItemId);

			// A stored true marks an item unviewed unless it is already viewed. In that case the
			// stored flag is set to false, but only when FeatureFlags is enabled for the item's
			// id.
			if (isUnviewed) {
				if (caseItem.isViewed()) {
					if (FeatureFlags.isEnabled(caseItem.getId())) {
						// the item is viewed, so clear its stored unviewed flag
						final CaseListStore caseListStore =
							(CaseListStore) mStep.getOperation().store;
						final String id = caseItem.getId();
						final LocalCaseListStore localStore = (LocalCaseListStore) caseListStore;
						final DbWriter.Builder writer = new DbWriter.Builder();
						writer.setAction(new CaseListActions.SaveUnviewedFlag(id, false));
						writer.run(localStore.database);
					}
				} else caseItem.setUnviewed(true);
			} else caseItem.setUnviewed(false);
		}

		// Pass the list along to continue in the pipeline
		return Subject.just(mCaseItems);
	}
}
