package app.misc;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.workers.AddToWishlistWorker;
import com.soltator.workers.RemoveFromWishlistWorker;

import app.checkout.state.WineIdHolder;
import app.database.AppDatabaseHelper;
import crash.CrashReporter;
import app.storage.ServiceLocator;

import java.util.Date;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class VintageWishlist {
   public UserVintage userVintage;

   /**
    * Every stored row for this user and vintage gets the same wishlist stamp: the current time
    * when wishlisted, null otherwise. The first row becomes userVintage.
    */
   public VintageWishlist(Vintage vintage, Long labelScanId, boolean wishlisted) {
      // Look up the stored copies of this vintage and update their wishlist state
      QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
      WhereCondition userCondition = android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id);
      // Without a vintage (a label not identified yet) its stored copies are those linked to the label scan
      WhereCondition[] moreConditions = new WhereCondition[]{vintage == null ? UserVintageDao.Properties.Local_label_id.eq(labelScanId) : WineIdHolder.whereVintageId(vintage, UserVintageDao.Properties.Vintage_id)};
      queryBuilder.where(userCondition, moreConditions);
      List list = queryBuilder.list();
      if(!list.isEmpty()) {
         for(UserVintage existing : (List<UserVintage>) list) {
            existing.setWishlisted_at(wishlisted ? new Date() : null);
            existing.update();
         }

         this.userVintage = (UserVintage) list.get(0);
      }

      // Nothing stored yet: create a wishlisted entry linked to a label scan
      if(wishlisted && this.userVintage == null) {
         this.userVintage = new UserVintage();
         this.userVintage.setUser_id(CoreApplication.getCurrentUserId());
         this.userVintage.setVintage_id(vintage == null ? null : vintage.getId());
         this.userVintage.setCreated_at(new Date());
         this.userVintage.setWishlisted_at(new Date());

         // Any failure, including the label scan lookup, is logged and leaves userVintage
         // null, as when nothing is stored.
         try {
            LabelScan scan;
            if(labelScanId != null) {
               CrashReporter.getInstance().setKey("localLabelId", labelScanId);
               scan = ServiceLocator.findLabelScan(labelScanId);
            } else {
               scan = ServiceLocator.findLabelScan(vintage);
            }

            this.userVintage.setLocal_label_id(scan.getLocal_id());
            CrashReporter.getInstance().setKey("local label id", scan.getLocal_id());
            AppDatabaseHelper.getUserVintageDao2().insert(this.userVintage);
            // The event is posted only after a successful insert.
            EventBus.getDefault().post(new WineIdHolder(this.userVintage.getLocal_id()));
         } catch (Exception e) {
            CrashReporter.getInstance().logException(e);
            this.userVintage = null;
         }
      }
   }

   /**
    * Each stored row is set opposite to v's state: v's date is read before the loop, so this holds
    * even if v is one of those rows.
    */
   public VintageWishlist(UserVintage v) {
      this.userVintage = v;
      Date wishlistedAt = v.getWishlisted_at();
      QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
      WhereCondition userCondition = android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id);
      WhereCondition[] moreConditions = new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(this.userVintage.getVintage_id())};
      queryBuilder.where(userCondition, moreConditions);
      List list = queryBuilder.list();
      if(!list.isEmpty()) {
         for(UserVintage stored : (List<UserVintage>) list) {
            stored.setWishlisted_at(wishlistedAt == null ? new Date() : null);
            stored.update();
         }
      }
   }

   /**
    * The worker is picked from the current wishlisted_at, so call this after a constructor has set
    * it. Without a userVintage (nothing stored) nothing is enqueued and null is returned.
    */
   public final Long toggleWishlist() {
      if(this.userVintage == null) {
         return null;
      }
      if(this.userVintage.getWishlisted_at() != null) {
         AddToWishlistWorker.enqueueWishlist(this.userVintage);
      } else {
         RemoveFromWishlistWorker.enqueueWishlistRemoval(this.userVintage.getLocal_id());
      }

      return this.userVintage.getLocal_id();
   }
}
