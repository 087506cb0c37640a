package app.casework;

import java.util.Date;
import java.util.List;
import java.util.Map;

import defaults.DateDefaults;
import functional.Function2;
import model.CaseItem;
import app.rx2.Subject;

/**
 * Marks each {@link CaseItem} as new when another user changed it after its stored date. Items
 * without a stored date are compared with {@link DateDefaults#DEFAULT_DATE}.
 */
public final class NewItemFlagger implements Function2 {

	/**
	 * The step that created this flagger, giving access to the current user's id.
	 */
	public final CaseListOperation.NewItemStep mStep;

	/**
	 * List of {@link CaseItem} objects whose new flag is updated.
	 */
	public final List<CaseItem> mCaseItems;

	/**
	 * @param step the step that created this flagger
	 * @param caseItems list of {@link CaseItem} objects to modify
	 */
	public NewItemFlagger(final CaseListOperation.NewItemStep step, final List<CaseItem> caseItems) {
		mStep = step;
		mCaseItems = caseItems;
	}

	@Override
	public final Object apply(final Object value) {
		// This is the map emitted by LoadNewItems, from item id to stored date.
		final Map<String, Date> lccItemCacheMap = (Map<String, Date>) value;
		// Every item's new flag is set, whether or not its id is in the map, so any earlier value
		// is overwritten.
		for (final CaseItem caseItem : mCaseItems) {
			final String id = caseItem.getId();
			if (lccItemCacheMap.containsKey(id)) {
				// Set the new flag value for this case item
				caseItem.setNew(CaseListOperation.NewItemStep.isNewFromOthers(
					mStep, caseItem, lccItemCacheMap.get(id)));
			} else {
				// Unknown ID, compare with the default date
				caseItem.setNew(CaseListOperation.NewItemStep.isNewFromOthers(
					mStep, caseItem, DateDefaults.DEFAULT_DATE));
			}
		}

		// Pass the list along to continue in the pipeline
		return Subject.just(mCaseItems);
	}
}
