/*
 * Loads checkout prices for one vintage and hands them to a PriceMarker callback. When both a
 * purchase key and a merchant id are given, it first fetches that merchant's exclusive prices and
 * merchant record, and stores the exclusive price's vintage locally if it is missing. It then
 * fetches the regular merchant prices using the stored country and state preferences, and stores
 * the availability and each merchant. It then puts the exclusive merchant at the head of the
 * merchant list. Success delivers the price data with the exclusive price id, and an IOException
 * on the regular request delivers an error action instead.
 */
package app.misc;

import android.content.res.Resources;

import app.database.AppDatabaseHelper;
import app.http.AccountSession;
import app.tasks2.ActionRunnable;
import app.tasks2.SwitchTaskRunnable;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.ExclusiveCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import retrofit2.Response;

/**
 * Runs its requests in sequence on the calling thread and posts results to the callback through
 * PriceAvailabilityHelper.mainHandler.
 */
public final class CheckoutPriceLoader implements Runnable {
   public final String purchaseKey;
   public final Long merchantId;
   public final long vintageId;
   public final Resources resources;
   public final PriceAvailabilityHelper.PriceMarker callback;

   public CheckoutPriceLoader(String purchaseKey, Long merchantId, long vintageId, Resources resources, PriceAvailabilityHelper.PriceMarker callback) {
      this.purchaseKey = purchaseKey;
      this.merchantId = merchantId;
      this.vintageId = vintageId;
      this.resources = resources;
      this.callback = callback;
   }

   public void run() {
      MerchantCheckoutPricesAndAvailability prices = null;
      MerchantBackend exclusiveMerchant = null;
      ExclusiveCheckoutPricesAndAvailability exclusiveMerchantPrices = null;
      // The exclusive step runs only when both the purchase key and the merchant id are non-null;
      // otherwise only the regular request below runs.
      if(this.purchaseKey != null && this.merchantId != null) {
         Response newMerchant;
         try {
            newMerchant = AccountSession.getInstance().getRestInterface().getExclusiveCheckoutPrices(this.merchantId, this.purchaseKey).execute();
            if(newMerchant.isSuccessful()) {
               exclusiveMerchantPrices = (ExclusiveCheckoutPricesAndAvailability)newMerchant.body();

               // The merchant record is requested only after the exclusive prices succeed, so a
               // failed exclusive-price reply skips the merchant fetch and the vintage check.
               newMerchant = AccountSession.getInstance().getRestInterface().getMerchant(this.merchantId.toString()).execute();
               if(newMerchant.isSuccessful()) {
                  exclusiveMerchant = (MerchantBackend)newMerchant.body();
               }

               // Only the first exclusive price is checked. Its vintage is loaded from the local
               // DAO and fetched from the server only when it is absent.
               if(exclusiveMerchantPrices != null && exclusiveMerchantPrices.prices != null && !exclusiveMerchantPrices.prices.isEmpty() && exclusiveMerchantPrices.prices.get(0) != null) {
                  CheckoutPriceBackend price = (CheckoutPriceBackend)exclusiveMerchantPrices.prices.get(0);
                  Vintage vin = (Vintage)AppDatabaseHelper.getVintageDao2().load(price.vintage_id);
                  if(vin == null) {
                     try {
                        newMerchant = AccountSession.getInstance().getRestInterface().getVintageDetails(String.valueOf(price.vintage_id), Boolean.valueOf(true), TopListInclude.reference, Boolean.valueOf(true), null, null, AccountSession.getStateCode(), Boolean.valueOf(true)).execute();
                        if(newMerchant.isSuccessful()) {
                           VintageBackend vintageBackend = (VintageBackend)newMerchant.body();
                           // Saving the fetched vintage lets later DAO lookups find it locally; a
                           // non-successful reply is skipped without saving anything.
                           VintageHelper.saveVintage(vintageBackend, false);
                        }
                     } catch (IOException ignored) {
                        // A failed vintage refresh does not stop loading the prices.
                     }
                  }
               }
            }
         } catch (IOException e) {
            // An IOException in the exclusive step is only logged. The regular price request below
            // still runs, but then no exclusive merchant is merged.
            androidx.activity.result.d_2.r("IOException: ", e, "d3");
         }
      }
      try {
         // Country and state are read from the wine-list preferences with a null default, and the
         // state is mapped through Address.getStateCode with the resources.
         Response newMerchant = AccountSession.getInstance().getRestInterface().getMerchantCheckoutPricesAndAvailability(this.vintageId, CoreApplication.instance.getWineListPreferences().getString("pref_key_country", (String)null), Address.getStateCode(CoreApplication.instance.getWineListPreferences().getString("pref_key_state", (String)null), this.resources)).execute();
         if(newMerchant.isSuccessful()) {
            prices = (MerchantCheckoutPricesAndAvailability)newMerchant.body();
            // Availability and market are stored for this vintage before the callback receives the
            // data.
            PriceAvailabilityHelper.storePriceAvailability(this.vintageId, prices.availability, prices.market);
            if(prices.merchants_with_prices != null) {
               Iterator iterator = prices.merchants_with_prices.iterator();

               while(iterator.hasNext()) {
                  MerchantWithCheckoutPrices merchantWithCheckoutPrices = (MerchantWithCheckoutPrices)iterator.next();
                  MerchantSaver.saveMerchant(merchantWithCheckoutPrices.merchant);
               }
            }

            Long exclusivePriceId = null;
            // The merge needs both the merchant record and a non-empty exclusive price list. For
            // example, if the merchant fetch failed, nothing is merged and exclusivePriceId stays
            // null.
            if(exclusiveMerchant != null && exclusiveMerchantPrices != null && exclusiveMerchantPrices.prices != null && !exclusiveMerchantPrices.prices.isEmpty()) {
               MerchantWithCheckoutPrices newMerchant1 = new MerchantWithCheckoutPrices();
               newMerchant1.merchant = exclusiveMerchant;
               newMerchant1.prices = exclusiveMerchantPrices.prices;
               // The list is created when the reply had none, so the exclusive entry can still be
               // inserted.
               if(prices.merchants_with_prices == null) {
                  prices.merchants_with_prices = new ArrayList();
               }

               // Index 0 places the exclusive merchant before every regular merchant, and
               // exclusivePriceId takes the id of its first price.
               prices.merchants_with_prices.add(0, newMerchant1);
               exclusivePriceId = ((CheckoutPriceBackend)newMerchant1.prices.get(0)).id;
            }

            // Nothing is posted when the regular request returns a non-successful response, so the
            // callback hears only of success or of an IOException.
            PriceAvailabilityHelper.mainHandler.post(new SwitchTaskRunnable(this.callback, prices, exclusivePriceId, 10));
         }
      } catch (IOException e) {
         androidx.activity.result.d_2.r("IOException: ", e, "d3");
         // On an IOException the callback receives an ActionRunnable with no price data.
         PriceAvailabilityHelper.mainHandler.post(new ActionRunnable(this.callback, 24));
      }

   }

}
