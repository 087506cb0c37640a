/*
 * Handles the server reply for one user vintage, named by vintageId, then shows it or an error
 * through NotificationUtils. A good reply is merged into the matching local row or saved as a new
 * one; syncVintage then makes sure the server copy has a label scan, fetching and saving it when
 * absent, before showing the local vintage. Bad replies and failed calls, including the label
 * fetch, show an error instead. Each step is skipped once the activity is finishing, so nothing is
 * shown over a closing screen.
 */
package app.misc;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import jobs.UserVintageMerger;
import app.storage.ServiceLocator;
import app.ui.adapters.NotificationAdapter;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UserVintageSyncCallback implements Callback<UserVintageBackend> {
   public final FragmentActivity activity;
   public final long vintageId;
   public final View view;
   public final NotificationAdapter.NotificationListener listener;

   public UserVintageSyncCallback(FragmentActivity activity, long vintageId, View view, NotificationAdapter.NotificationListener listener) {
      this.activity = activity;
      this.vintageId = vintageId;
      this.view = view;
      this.listener = listener;
   }

   @Override
   public final void onResponse(Call<UserVintageBackend> call, Response<UserVintageBackend> response) {
      if(!this.activity.isFinishing()) {
         if(response.isSuccessful() && response.body() != null) {
            final UserVintageBackend userVintageBackend = (UserVintageBackend)response.body();
            Property idProperty = UserVintageDao.Properties.Id;
            QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
            WhereCondition idCondition = idProperty.eq(this.vintageId);
            queryBuilder.where(idCondition, new WhereCondition[0]);
            UserVintage existingUVngVintage = (UserVintage)queryBuilder.unique();
            // Before merging, the reply takes the local row's id and its note, price, review and
            // drinking window, so UserVintageMerger.merge and saveFromSync see those local values
            // rather than the reply's.
            if(existingUVngVintage != null) {
               userVintageBackend.setLocal_id(existingUVngVintage.getLocal_id());
               userVintageBackend.setPersonal_note(existingUVngVintage.getPersonal_note());
               userVintageBackend.setLocal_price(existingUVngVintage.getLocal_price());
               userVintageBackend.setLocal_review(existingUVngVintage.getLocal_review());
               userVintageBackend.setDrinkingWindow(existingUVngVintage.getDrinkingWindow());
               UserVintageMerger.merge(existingUVngVintage, userVintageBackend);
               UserVintageRepository.saveFromSync(userVintageBackend);
               existingUVngVintage.setPlace(existingUVngVintage.getPlace());
               // update writes this entity back and refresh reloads it from the database, so
               // syncVintage receives the row as stored.
               existingUVngVintage.update();
               existingUVngVintage.refresh();
               this.syncVintage(userVintageBackend, existingUVngVintage);
            } else {
               // The re-query by vintageId only finds a row if saveFromApi stored one with that
               // Id; otherwise uVintage is null when passed on.
               UserVintageRepository.saveFromApi(userVintageBackend);
               QueryBuilder savedQueryBuilder = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
               WhereCondition savedIdCondition = idProperty.eq(this.vintageId);
               savedQueryBuilder.where(savedIdCondition, new WhereCondition[0]);
               UserVintage uVintage = (UserVintage)savedQueryBuilder.unique();
               this.syncVintage(userVintageBackend, uVintage);
            }
         } else {
            // A failed status or an empty body is handled the same way as a network failure.
            NotificationUtils.showError(this.vintageId, this.activity, this.view, this.listener);
         }

      }
   }

   @Override
   public final void onFailure(Call<UserVintageBackend> call, Throwable t) {
      if(!this.activity.isFinishing()) {
         NotificationUtils.showError(this.vintageId, this.activity, this.view, this.listener);
         ha.f_2.a().c(t);
      }
   }

   public final void syncVintage(final UserVintageBackend userVintageBackend, final UserVintage userVintage) {
      // A reply that already carries a label scan is shown at once, with no request.
      if(userVintageBackend.getLabelScan() == null) {
         // label_id must be set here, since longValue() is called on it.
         AccountSession.getInstance().getRestInterface().getLabel(userVintageBackend.label_id.longValue()).enqueue(new Callback<LabelScanBackend>() {
            @Override
            public final void onResponse(Call<LabelScanBackend> call, Response<LabelScanBackend> response) {
               if(!UserVintageSyncCallback.this.activity.isFinishing()) {
                  if(response.isSuccessful()) {
                     // The id returned by saveLabelScan becomes the reply's local label id, so
                     // update below stores the link to the saved scan.
                     long labelId = ServiceLocator.saveLabelScan((LabelScanBackend)response.body());
                     userVintageBackend.setLocal_label_id(labelId);
                  } else {
                     // On an error status the reply gets a new LabelScan for the current user with
                     // a null second argument and MatchStatus.None, yet the user still sees an
                     // error below.
                     LabelScan labelScan = ServiceLocator.createLabelScan(CoreApplication.getCurrentUserId(), (String)null, MatchStatus.None);
                     userVintageBackend.setLabelScan(labelScan);
                  }

                  // The reply is written in both cases, then detached from the UserVintageDao
                  // identity scope so later loads of that id come from the database rather than
                  // this instance.
                  userVintageBackend.update();
                  AppDatabaseHelper.getUserVintageDao2().detach(userVintageBackend);
                  if(response.isSuccessful()) {
                     // The local userVintage is shown, not the reply object that was just updated.
                     NotificationUtils.showVintage(userVintage, UserVintageSyncCallback.this.activity, UserVintageSyncCallback.this.view, UserVintageSyncCallback.this.listener);
                  } else {
                     NotificationUtils.showError(UserVintageSyncCallback.this.vintageId, UserVintageSyncCallback.this.activity, UserVintageSyncCallback.this.view, UserVintageSyncCallback.this.listener);
                  }
               }
            }

            @Override
            public final void onFailure(Call<LabelScanBackend> call, Throwable t) {
               if(!UserVintageSyncCallback.this.activity.isFinishing()) {
                  // A failed label request shows the error and leaves the reply unwritten.
                  NotificationUtils.showError(UserVintageSyncCallback.this.vintageId, UserVintageSyncCallback.this.activity, UserVintageSyncCallback.this.view, UserVintageSyncCallback.this.listener);
                  ha.f_2.a().c(t);
               }

            }
         });
      } else {
         NotificationUtils.showVintage(userVintage, this.activity, this.view, this.listener);
      }

   }
}
