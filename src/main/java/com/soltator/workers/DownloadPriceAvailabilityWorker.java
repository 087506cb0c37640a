/*
 * Rebuilds the local price data for the current user's cellar. It first clears all stored price
 * availabilities, prices and ranges and detaches cached vintage and user vintage entities. It then
 * walks the user's vintages lazily and fetches availabilities in batches of fifty vintage ids. The
 * work always ends in success.
 */
package com.soltator.workers;

import android.content.Context;
import android.os.Handler;
import android.support.v4.media.UserConditions;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.database.AppDatabaseHelper;

import java.util.ArrayList;

import org.greenrobot.greendao.query.LazyList;

import app.misc.PriceAvailabilityHelper;

public class DownloadPriceAvailabilityWorker extends ConnectedWorker {
	public DownloadPriceAvailabilityWorker(@NonNull Context context, @NonNull WorkerParameters params) {
		super(context, params);
	}

	@NonNull
	@Override
	public final Result computeResult() {
		// reading the handler loads the helper class before the prices are cleared
		Handler handler = PriceAvailabilityHelper.mainHandler;
		AppDatabaseHelper.getPriceAvailabilityDao2().deleteAll();
		AppDatabaseHelper.getPriceDao2().deleteAll();
		AppDatabaseHelper.getPriceRangeDao2().deleteAll();
		// Detaching clears greenDAO's identity scope, so later loads read fresh rows rather than
		// cached entities tied to the deleted prices.
		AppDatabaseHelper.getVintageDao2().detachAll();
		AppDatabaseHelper.getUserVintageDao2().detachAll();

		// Fetch price
		ArrayList<Long> vintageIds = new ArrayList<>(50);
		// Only the current user's rows with a vintage id are read, one at a time, through a lazy
		// cursor.
		LazyList<UserVintage> listLazy = AppDatabaseHelper.getUserVintageDao2().queryBuilder().where(
				UserConditions.isCurrentUser(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Vintage_id.isNotNull()).listLazy();
		for (UserVintage userVintage : listLazy) {
			vintageIds.add(userVintage.getVintage_id());

			// Full batches are sent as soon as they fill. For example, 120 ids go out as 50, then
			// 50, and the last 20 go after the loop.
			if (vintageIds.size() == 50) {
				PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIds);
				vintageIds.clear();
			}
		}

		if (!vintageIds.isEmpty()) {
			PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIds);
		}
		// Closing the lazy list releases its cursor once iteration ends.
		listLazy.close();
		return Result.success();
	}
}
