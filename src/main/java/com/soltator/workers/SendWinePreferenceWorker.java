/*
 * Records a user's interested or uninterested preference for one object on the server, then can
 * clear out another local preference for that object. computeResult reads the object id, its
 * ObjectTypeId and the WinePreferenceGroup, posts a WinePreferenceForm holding one entry in the
 * matching list, and saves the returned profile for the current user. It can then look up local
 * UserWinePreference rows for the same object and hand one of them to DeleteWinePreferenceWorker.
 * buildQueueKey produces a text key from the same three values.
 */
package com.soltator.workers;

import androidx.work.ExistingWorkPolicy;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.jsonModels.WinePreferenceForm;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBasicBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import app.database.AppDatabaseHelper;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mu.ViewFinder;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.http.AccountSession;

public class SendWinePreferenceWorker extends ConnectedWorker {


	public SendWinePreferenceWorker(Context context, WorkerParameters params) {
		super(context, params);
	}

	/**
	 * Concatenates fixed labels with the id, type and group, so each distinct combination gives a
	 * different key; object 42 in INTERESTED and object 42 in UNINTERESTED yield two keys.
	 */
	public static String buildQueueKey(ObjectTypeId objectTypeId, long objectId, WinePreferenceGroup group) {
		return "queue_wine_pref" +
				"object id" + objectId +
				"object type id" + objectTypeId +
				"wine preference group" + group
				;
	}

	@Override
	public final ListenableWorker.Result computeResult() {
		long objectId = getInputData().getLong("object id", -1L);
		ObjectTypeId objectTypeId = (ObjectTypeId) ConnectedWorker.deserialize(getInputData().getByteArray("object type id"));
		WinePreferenceGroup preferenceGroup = (WinePreferenceGroup) ConnectedWorker.deserialize(getInputData().getByteArray("wine preference group"));
		// Any missing or unreadable input fails the work instead of retrying.
		if (objectId == -1L || objectTypeId == null || preferenceGroup == null) {
			return new ListenableWorker.Result.Failure();
		}
		WinePreferenceForm winePreferenceForm = new WinePreferenceForm();
		// Only one list is filled; a group outside these two cases leaves both lists as the form's
		// defaults.
		switch (preferenceGroup) {
			case UNINTERESTED:
				winePreferenceForm.uninterested = new ArrayList<>();
				winePreferenceForm.uninterested.add(new UserWinePreferenceBasicBackend(objectTypeId, objectId));
				break;
			case INTERESTED:
				winePreferenceForm.interested = new ArrayList<>();
				winePreferenceForm.interested.add(new UserWinePreferenceBasicBackend(objectTypeId, objectId));
				break;
		}

		Response apiResponse;
		try {
			apiResponse = AccountSession.getInstance()
										.getRestInterface()
										.createWinePreference(CoreApplication.getCurrentUserId(), winePreferenceForm)
										.execute();
		} catch (IOException e) {
			// Only a network error retries; an error response skips both the save and the cleanup
			// and still ends in Success.
			return new ListenableWorker.Result.Retry();
		}
		if (apiResponse.isSuccessful()) {
			// Store wine preferences in the user profile
			WinePreferenceProfileBackend profile = (WinePreferenceProfileBackend) apiResponse.body();
			ViewFinder.saveWinePreferenceProfile(CoreApplication.getCurrentUserId(), profile);

			if (isStopped()) {
				/*
				 * Preference switching mechanism: delete the "old" one when the "new" one is created.
				 * Example: uninterested -> interested, this will remove the uninterested preference.
				 */
				QueryBuilder winePreferenceQueryBuilder = AppDatabaseHelper.getUserWinePreferenceDao2().queryBuilder();

				// Match wines
				WhereCondition objectTypeCondition = UserWinePreferenceDao.Properties.ObjectTypeId.eq(objectTypeId);
				WhereCondition objectIdCondition = UserWinePreferenceDao.Properties.ObjectId.eq(objectId);
				// Both conditions must hold, so rows are matched on object type and object id
				// together, whatever their group.
				winePreferenceQueryBuilder.where(objectTypeCondition, objectIdCondition);

				List<UserWinePreference> matchingPreferences = winePreferenceQueryBuilder.list();
				UserWinePreference matchingPreferenceToRemove = null;
				if (matchingPreferences != null && !matchingPreferences.isEmpty()) {
					//there should only be ONE existing preference for a specific wine
					//so if it exists .get(0) is fine.
					matchingPreferenceToRemove = matchingPreferences.get(0); // get(0) in case we fail to find a "real" one.

					// Look for a declared one
					for (UserWinePreference matchingPreference : matchingPreferences) {
						// A DECLARED preference wins over the first row. For rows typed [other,
						// DECLARED] the second is chosen, and with no DECLARED row the first stays
						// chosen.
						if (TypeOf.DECLARED.equals(matchingPreference.getTypeOf())) {
							matchingPreferenceToRemove = matchingPreference;
							break; // match found
						}
					}
				}

				if (matchingPreferenceToRemove != null) {
					// Indicate that it is the work to handle the removing of the existing remote object.
					DeleteWinePreferenceWorker.enqueueDeletion(matchingPreferenceToRemove, ExistingWorkPolicy.REPLACE);
				}
			}
		}
		return new ListenableWorker.Result.Success();
	}
}
