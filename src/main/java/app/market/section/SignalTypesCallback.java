/*
 * Retrofit callback that stores the fetched signal types on the given SignalTypeManager and sets
 * its wineSignalsReady flag when all six wine signal names are active; failures are ignored.
 */
package app.market.section;

import com.soltator.jsonModels.SignalType;

import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

public final class SignalTypesCallback implements Callback<List<SignalType>> {
	public final SignalTypeManager signalTypeManager;

	public SignalTypesCallback(SignalTypeManager signalTypeManager) {
		this.signalTypeManager = signalTypeManager;
	}

	@Override
	public void onResponse(Call<List<SignalType>> call, Response<List<SignalType>> response) {
		if (response.isSuccessful()) {
			// A successful reply with no body sets signalTypes to null, replacing any earlier
			// list.
			signalTypeManager.signalTypes = response.body();
			if (signalTypeManager.signalTypes != null && !signalTypeManager.signalTypes.isEmpty()) {
				int wineSignalCount = 0;
				for (SignalType signalType : signalTypeManager.signalTypes) {
					if (SignalTypeManager.wineSignalNames.contains(signalType.name) && signalType.active) {
						wineSignalCount++;
					}
				}
				// This flag is only set here, never cleared, and no listeners are notified, unlike
				// the price flag.
				if (wineSignalCount == SignalTypeManager.wineSignalNames.size()) {
					signalTypeManager.wineSignalsReady = true;
				}
			}
		}
	}

	@Override
	public void onFailure(Call<List<SignalType>> call, Throwable t) {

	}
}
