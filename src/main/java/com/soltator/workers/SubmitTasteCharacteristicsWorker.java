/*
 * Sends taste structure data for a user vintage, first creating the vintage on the server if it
 * exists only locally. computeResult loads the local UserVintage. Without a server id, it calls
 * addWine with the vintage's place, label scan, price and note, saves the reply through
 * UserVintageRepository and refreshes the entity. It then posts the structure once a server id is
 * present. A vintage missing from the local database ends the work as Success without a request.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.database.AppDatabaseHelper;

import retrofit2.Response;

import java.io.IOException;

import app.misc.UserVintageRepository;

import app.http.AccountSession;

/**
 * Submit taste characteristics to the remote API.
 */
public class SubmitTasteCharacteristicsWorker extends ConnectedWorker {


	public SubmitTasteCharacteristicsWorker(Context context, WorkerParameters params) {
		super(context, params);
	}

	@Override
	public final ListenableWorker.Result computeResult() {
		long vintageId = getInputData().getLong("vintage id", -1L);
		long localUserVintageId = getInputData().getLong("local user vintage id", -1L);
		TasteCharacteristics.Structure body = (TasteCharacteristics.Structure) ConnectedWorker.deserialize(getInputData().getByteArray("body"));

		// Missing ids or an unreadable structure body fail the work.
		if (vintageId == -1L || localUserVintageId == -1L || body == null) {
			return new ListenableWorker.Result.Failure();
		}

		UserVintage userVintage = AppDatabaseHelper.getUserVintageDao2().load(localUserVintageId);
		if(userVintage != null) {
			Long userVintageServerId = userVintage.getId();


			if (userVintageServerId == null) {

				// Submit to API and then fetch new, updated user vintage from API
				Price price = userVintage.getLocal_price() != null ? new Price(userVintage.getLocal_price()) : null;
				Long labelScanId = userVintage.getLabelScan().getId();
				// An IOException on addWine retries the work; an unsuccessful response falls through
				// to the id check below.
				Response response = null;
				try {
					response = AccountSession.getInstance()
											 .getRestInterface()
											 .addWine(AccountSession.getInstance().getUserId(),
													  vintageId,
													  new AddWineBody(userVintage.getPlace(), labelScanId, price, userVintage.getPersonal_note()))
											 .execute();
				} catch (IOException e) {
					return new ListenableWorker.Result.Retry();
				}

				if(response != null && response.isSuccessful()) {
					UserVintageBackend backend = (UserVintageBackend) response.body();
					// The associated local id, review and drinking window are not currently set, so we set them here
					backend.setLocal_id(userVintage.getLocal_id());
					backend.setLocal_review(userVintage.getLocal_review());
					backend.setDrinkingWindow(userVintage.getDrinkingWindow());
					UserVintageRepository.saveFromApi(backend);
					// refresh reloads the entity from the database, so the check below sees the
					// state just saved from the API reply.
					userVintage.refresh();
				}
			}

			// If addWine did not yield a server id, the structure call is skipped and the work
			// still succeeds.
			if (userVintage != null && userVintage.getId() != null) {
				try {
					AccountSession.getInstance()
								  .getRestInterface()
								  .createUserVintageStructure(userVintage.getId(), body)
								  .execute();
				} catch (IOException e) {
					// A network error here fails instead of retrying, unlike the addWine step, and
					// the status of the structure response is not checked.
					return new ListenableWorker.Result.Failure();
				}
			}
		}
		return new ListenableWorker.Result.Success();
	}

}
