/*
 * Turns an incoming link, or the extras of an in-app intent, into a vintage id, and then starts an
 * AddToCartRequest for that vintage. onCreate parses the URI path and query into fields, then
 * calls one of three loaders. Lookups by seo name or by wine and year check the local greenDAO
 * tables first and fetch from the server only on a miss. Every successful path goes through
 * loadVintageById or straight to onVintageReady, which copies the collected fields onto the
 * request and closes the activity. A failed or unmatched lookup either finishes quietly or shows a
 * no-internet dialog.
 */
package app.browse;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.databasemanager.vivinomodels.WineryDao;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.ActionDialogListener;
import app.ui.DialogCancelListener;
import app.ui.DialogDismissListener3;
import app.misc.AddToCartRequest;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import app.database.AppDatabaseHelper;
import checkout.ActivityCancelListener;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;
import app.user.BackendUserStore;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

public class VintageDeepLinkActivity extends BaseActivity {

    /**
     * Link parameters are collected in onCreate and read back in onVintageReady. Each stays null
     * when its parameter is absent or cannot be parsed.
     */
    public String sku;
    public Long merchantId;
    public Long priceId;
    public Long pid;
    /**
     * Shown only while a local miss is being fetched from the server. onDestroy dismisses it, so
     * it never outlives the activity.
     */
    public ProgressDialog progressDialog;
    public String utmSource;
    public TrackingSource fromScreen;
    public SoltatorGoRestInterface api;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fetch_vintage_info_activity);
        // A data URI means the activity was opened from a link. Without one, the vintage id and
        // options come from intent extras instead.
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            // Check if user is logged in
            if (BackendUserStore.getCurrentUser() == null) {
                // Passes the same URI on to sign-in so the link can be followed after login.
                // NEW_TASK combined with CLEAR_TASK replaces the current task, and the early
                // return skips all parsing.
                Intent intent = new Intent();
                intent.setClassName(this, "com.soltator.activities.SignInActivity");
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return;
            }
            // Read the tracking and price parameters from the uri
            fromScreen = TrackingSource.DEEP_LINK;
            // Each parameter is parsed in its own try block, so a missing or non-numeric value
            // leaves only that field null. Long.parseLong(null) throws NumberFormatException,
            // which is caught here.
            try {
                priceId = Long.parseLong(uri.getQueryParameter("price_id"));
            } catch (Exception ignored) {
            }
            try {
                pid = Long.parseLong(uri.getQueryParameter("pid"));
            } catch (Exception ignored) {
            }
            try {
                // sku is assigned before merchant_id is parsed. If merchant_id is missing or
                // non-numeric, sku is kept but the utm_source line below is skipped.
                sku = uri.getQueryParameter("sku");
                merchantId = Long.parseLong(uri.getQueryParameter("merchant_id"));
                utmSource = uri.getQueryParameter("utm_source");
                if (!TextUtils.isEmpty(utmSource)) {
                    // For example, utm_source=newsletter is stored as direct-newsletter.
                    utmSource = "direct-" + utmSource;
                }
            } catch (Exception ignored) {
            }
            // Path shapes are tried in this order: /<any>/w/<wineId>, /wines/<id or seo name>,
            // /wineries/<winery>/wines/<id or seo name>, then /wineries/<winery>. matches() must
            // cover the whole path, so /en/w/1234 gives group 2 = "1234".
            Matcher vintageIdSearch = Pattern.compile("\\/(.*)\\/w\\/(.*)").matcher(uri.getPath());
            if (vintageIdSearch.matches()) {
                try {
                    long wineId = Long.parseLong(vintageIdSearch.group(2));
                    String vintage = uri.getQueryParameter("year");
                    loadVintageByWineYear(wineId, vintage);
                } catch (Exception ignored) {
                    supportFinishAfterTransition();
                }
            } else {
                vintageIdSearch = Pattern.compile("\\/wines\\/(.*)").matcher(uri.getPath());
                if (vintageIdSearch.matches()) {
                    String vintageId = vintageIdSearch.group(1);
                    // isDigitsOnly returns true for an empty string, so /wines/ reaches
                    // parseLong(""), which throws and finishes the activity. A digit string longer
                    // than a long can hold fails the same way.
                    if (TextUtils.isDigitsOnly(vintageId)) {
                        try {
                            loadVintageById(Long.parseLong(vintageIdSearch.group(1)));
                            // This is set after the request is enqueued. Retrofit delivers the
                            // response later and the callback reads the field at that point, so
                            // onVintageReady receives "Universal-Link".
                            utmSource = "Universal-Link";
                        } catch (NumberFormatException e) {
                            supportFinishAfterTransition();
                        }
                    } else {
                        // A non-numeric segment is treated as a vintage seo name, with no winery
                        // filter.
                        loadVintageBySeoName(null, vintageId);
                    }
                } else {
                    vintageIdSearch = Pattern.compile("\\/wineries\\/(.*)\\/wines\\/(.*)").matcher(uri.getPath());
                    if (vintageIdSearch.matches()) {
                        if (vintageIdSearch.groupCount() != 2) {
                            supportFinishAfterTransition();
                            return;
                        }
                        String wineryId = vintageIdSearch.group(1);
                        String vintageId = vintageIdSearch.group(2);
                        if (TextUtils.isDigitsOnly(vintageId)) {
                            try {
                                loadVintageById(Long.parseLong(vintageIdSearch.group(2)));
                            } catch (NumberFormatException e) {
                                supportFinishAfterTransition();
                            }
                        } else {
                            // Both seo names are used, so the local lookup also joins through the
                            // wine to the winery.
                            loadVintageBySeoName(wineryId, vintageId);
                        }
                    } else {
                        // A winery-only link is handed to the winery details screen. This activity
                        // finishes whether or not the path matched, so an unknown path just closes
                        // it.
                        vintageIdSearch = Pattern.compile("\\/wineries\\/(.*)").matcher(uri.getPath());
                        if (vintageIdSearch.matches()){
                            Intent intent = new Intent();
                            intent.setClassName(getApplicationContext(), "com.soltator.activities.WineryDetailsActivity");
                            intent.setData(uri);
                            startActivity(intent);
                        }
                        supportFinishAfterTransition();
                    }
                }
            }
        } else {
            // fromScreen is null when the caller sent no FROM_SCREEN extra. The hasExtra checks
            // keep the other fields null rather than 0 when their extras are absent.
            fromScreen = (TrackingSource) getIntent().getSerializableExtra("FROM_SCREEN");
            if (getIntent().hasExtra("ARG_EXCLUSIVE_PRICE_MERCHANT_ID")) {
                merchantId = getIntent().getLongExtra("ARG_EXCLUSIVE_PRICE_MERCHANT_ID", 0L);
            }
            if (getIntent().hasExtra("ARG_DEEPLINK_SKU")) {
                sku = getIntent().getStringExtra("ARG_DEEPLINK_SKU");
            }
            if (getIntent().hasExtra("ARG_DEEP_LINK_PRICE_ID")) {
                priceId = getIntent().getLongExtra("ARG_DEEP_LINK_PRICE_ID", 0L);
            }
            if (getIntent().hasExtra("ARG_DEEPLINK_PID")) {
                pid = getIntent().getLongExtra("ARG_DEEPLINK_PID", 0L);
            }

            // A missing VINTAGE_ID defaults to 0, which is requested from the server as "0".
            loadVintageById(getIntent().getLongExtra("VINTAGE_ID", 0L));
        }
    }

    @Override
    public final void onDestroy() {
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Reports a failed lookup. What dismissing the dialog or pressing OK does is left to
     * DialogDismissListener3 and ActionDialogListener.
     */
    public static void showNoInternetDialog(VintageDeepLinkActivity vintageDeepLinkActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(vintageDeepLinkActivity);
        builder.setTitle(R.string.no_internet_title);
        builder.setMessage(R.string.unable_to_download_all_wine_data);
        builder.setOnDismissListener(new DialogDismissListener3(vintageDeepLinkActivity, 1));
        builder.setPositiveButton(android.R.string.ok, new ActionDialogListener(vintageDeepLinkActivity, 3));
        builder.show();
    }

    /**
     * Fetches the full vintage details by id, sending the stored pref_key_state preference or
     * null. It saves the result with VintageHelper and passes the server's id and the current
     * utmSource to onVintageReady. An unsuccessful response or a network failure finishes the
     * activity without showing a dialog.
     */
    public final void loadVintageById(long vintageId) {
        api.getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null,
                preferences.getString("pref_key_state", null))
                .enqueue(new Callback<VintageBackend>() {
                    @Override
                    public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
                        if (response.isSuccessful()) {
                            VintageBackend vintage = response.body();
                            VintageHelper.saveVintage(vintage, false);
                            VintageDeepLinkActivity.this.onVintageReady(vintage.getId(), VintageDeepLinkActivity.this.utmSource);
                        } else {
                            supportFinishAfterTransition();
                        }
                    }

                    @Override
                    public void onFailure(Call<VintageBackend> call, Throwable t) {
                        supportFinishAfterTransition();
                    }
                });
    }

    public final void loadVintageBySeoName(final String wineryId, final String vintageName) {

        // The local lookup joins vintage to wine, and also to winery when a winery seo name is
        // given. limit(1) keeps unique() from failing when several rows share the seo name.
        final VintageDao vintageDao = AppDatabaseHelper.getVintageDao2();
        QueryBuilder qb = vintageDao.queryBuilder();
        Join join = qb.join(VintageDao.Properties.Wine_id, Wine.class);
        if (wineryId != null) {
            qb.join(join, WineDao.Properties.Winery_id, Winery.class, WineryDao.Properties.Id)
              .where(WineryDao.Properties.Seo_name.eq(wineryId));
        }
        qb.where(VintageDao.Properties.Seo_name.eq(vintageName));
        qb.limit(1);
        Vintage vintage = (Vintage) qb.unique();
        if (vintage != null) {
            loadVintageById(vintage.getId());
        } else {
            // The dialog is cancelable, and cancelling it goes to ActivityCancelListener.
            progressDialog = ProgressDialog.show(this, getString(R.string.loading_dot), getString(R.string.getting_wine_details), true, true, new ActivityCancelListener(this, 2));
            // On a miss, the seo name is sent in place of an id, with fewer includes. The result
            // skips loadVintageById and goes straight to onVintageReady with a null utm source.
            api.getVintageDetails(vintageName, false, TopListInclude.none, false, null, null, preferences.getString("pref_key_state", null))
                    .enqueue(new Callback<VintageBackend>() {
                        @Override
                        public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
                            // A response that arrives after the activity has started finishing is
                            // dropped, so no dialog opens on a closing window.
                            if (isFinishing()) {
                                return;
                            }
                            if (response.isSuccessful() && response.body() != null) {
                                VintageBackend vintage = response.body();
                                VintageHelper.saveVintage(vintage, false);
                                // The progress dialog stays visible until onVintageReady finishes
                                // the activity and onDestroy dismisses it.
                                onVintageReady(vintage.getId(), null);
                            } else {
                                showNoInternetDialog(VintageDeepLinkActivity.this);
                            }
                        }


                        @Override
                        public void onFailure(Call<VintageBackend> call, Throwable t) {
                            if (isFinishing()) {
                                return;
                            }
                            showNoInternetDialog(VintageDeepLinkActivity.this);
                        }
                    });
        }
    }

    public final void loadVintageByWineYear(long wineId, String vintage) {

        final VintageDao vintageDao = AppDatabaseHelper.getVintageDao2();
        QueryBuilder<Vintage> qb = vintageDao.queryBuilder();
        // Matches the wine id together with the year exactly as given in the query string, and
        // takes at most one row.
        qb.where(VintageDao.Properties.Wine_id.eq(wineId), VintageDao.Properties.Year.eq(vintage));
        qb.limit(1);
        Vintage vintageDb = qb.unique();
        if (vintageDb != null) {
            loadVintageById(vintageDb.getId());
        } else {
            progressDialog = ProgressDialog.show(this, getString(R.string.loading_dot),
                    getString(R.string.getting_wine_details), true, true, new DialogCancelListener(this, 1));
            // The blocking execute() runs in doInBackground, off the main thread, and the result
            // is handled in onPostExecute. The background step returns the saved vintage id, or
            // null on an IOException or an unsuccessful response.
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] objects) {
                    Long vintageId = null;
                    try {
                        Response<VintageBackend> response = api.getVintage(wineId,
                                vintage).execute();
                        if (response.isSuccessful() && response.body() != null) {
                            VintageBackend vintage1 = response.body();
                            // The vintage is saved locally before its id is returned, so the
                            // following loadVintageById call works on a known row.
                            VintageHelper.saveVintage(vintage1, false);
                            vintageId = vintage1.getId();
                        }
                    } catch (IOException e) {

                    }
                    return vintageId;
                }

                @Override
                protected void onPostExecute(Object o) {
                    Long vintageId = (Long) o;
                    if (isFinishing()) {
                        return;
                    }
                    if (vintageId == null) {
                        showNoInternetDialog(VintageDeepLinkActivity.this);
                    } else {
                        // The vintage is fetched again by id, this time with reference includes,
                        // before the cart request starts.
                        loadVintageById(vintageId);
                    }
                }
            }.execute(new Void[0]);
        }
    }

    public final void onVintageReady(long vintageId, String utmSource) {
        // The local row is reloaded and refreshed so the request sees current database values. Any
        // exception from either refresh is swallowed, so the request below still starts.
        Vintage vintage = AppDatabaseHelper.getVintageDao2().load(vintageId);
        if (vintage != null) {
            try {
                vintage.refresh();
                vintage.getWineImage().refresh();
            } catch (Exception ignored) {
            }
        }
        // Every link parameter collected so far is copied onto the request. Fields that were never
        // found remain null.
        AddToCartRequest addToCartRequest = new AddToCartRequest(this);

        addToCartRequest.setVintageId(vintageId);
        addToCartRequest.fromScreen = fromScreen;
        addToCartRequest.priceId = priceId;
        addToCartRequest.utmSource = utmSource;
        addToCartRequest.pid = pid;
        addToCartRequest.sku = sku;
        addToCartRequest.merchantId = merchantId;
        addToCartRequest.start();
        // The activity finishes right after start(), so it displays nothing of its own once the
        // request is running.
        supportFinishAfterTransition();
    }
}
