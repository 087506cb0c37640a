/*
 * Shares a vintage as plain text through the system chooser. On a background thread, if the user
 * vintage has a server id and no local review links to it, the review is fetched in two REST
 * calls, by user vintage id and then by review id, and stored with that link. On the main thread,
 * onPostExecute queries the local review again for its rating, builds country, purchase-place and
 * winery text, and starts a chooser for an ACTION_SEND intent. The activity and the vintage must
 * be non-null: one is checked with requireNonNull, the other is dereferenced without a check.
 */
package app.ui.holders;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

import app.database.AppDatabaseHelper;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.http.AccountSession;
import app.locale.LocaleProvider;
import app.misc.UserVintageRepository;
import app.misc.VintageHelper;
import app.misc.WineShareTextBuilder;
import retrofit2.Response;
import reviews.ReviewCache;

import soltator.web.app.R;

public final class ShareVintageTask extends AsyncTask<Void, Void, Void> {

    public static final String TAG = ShareVintageTask.class.getSimpleName();

    public final FragmentActivity activity;

    /**
     * May be null. Without it the background step does nothing, the rating stays 0, and the
     * country comes from the vintage.
     */
    public UserVintage userVintage;
    public Vintage vintage;

    public ShareVintageTask(FragmentActivity activity, UserVintage userVintage, Vintage vintage) {
        this.activity = activity;
        this.userVintage = userVintage;
        this.vintage = vintage;
    }

    @Override
    public final Void doInBackground(Void... params) {
        if (userVintage != null && userVintage.getId() != null) {
            QueryBuilder queryBuilder = AppDatabaseHelper.getReviewDao2().queryBuilder();
            // The empty WhereCondition array fills the varargs parameter, leaving one condition.
            // unique() returns null when no row matches, which triggers the fetch.
            queryBuilder.where(ReviewDao.Properties.User_vintage_id.eq(userVintage.getId()), new WhereCondition[0]);

            // Fetch the review from the server when it is not stored locally
            if (queryBuilder.unique() == null) {
                try {
                    Response response = AccountSession.getInstance().getRestInterface().getReviewForServerId(userVintage.getId()).execute();
                    // A non-2xx response is treated like a missing body, and only the error log
                    // records it.
                    ReviewBackend _review = response.isSuccessful() ? (ReviewBackend) response.body() : null;
                    if (_review == null) {
                        Log.e(TAG, "no user review  for rated wine!");
                    } else {
                        // The first response only supplies the review id; this second request
                        // loads the review itself. If it fails, nothing is saved and nothing is
                        // logged.
                        response = AccountSession.getInstance().getRestInterface().getReview(_review.getId()).execute();
                        if (response.isSuccessful()) {
                            _review = (ReviewBackend) response.body();
                            final ReviewBackend backendReview = _review;
                            // The review is saved through ReviewCache first; the user vintage id
                            // is set afterwards and then update is called. onPostExecute finds the
                            // review only by User_vintage_id, so the stored row must end up with
                            // that link.
                            ReviewCache.saveReview(backendReview, CoreApplication.getCurrentUserId(), vintage.getWine_id(), false);
                            _review.setUser_vintage_id(userVintage.getId());
                            _review.update();
                        }
                    }

                } catch (IOException e) {
                    // A network failure is only logged. onPostExecute still runs and shares with a
                    // rating of 0 if no local review exists.
                    Log.e(TAG, "Retrofit error");
                }
            }
        }

        return null;
    }

    @Override
    public final void onPostExecute(Void unused) {
        Review review;
        // Same lookup as in doInBackground, repeated on the main thread so a review stored by the
        // fetch above is picked up.
        if (userVintage == null || userVintage.getId() == null) {
            review = null;
        } else {
            QueryBuilder queryBuilder = AppDatabaseHelper.getReviewDao2().queryBuilder();
            queryBuilder.where(ReviewDao.Properties.User_vintage_id.eq(userVintage.getId()), new WhereCondition[0]);
            review = (Review) queryBuilder.unique();
        }

        Float rating = 0.0F;
        if (review != null) {
            rating = review.getRating();
        }
        String wineCountryCode;

        if (userVintage != null) {
            wineCountryCode = UserVintageRepository.getCountry2(userVintage);
        } else {
            wineCountryCode = VintageHelper.getCountryCode(vintage);
        }
        // The code becomes a country name in the app locale; for example, "FR" with an English
        // locale gives "France". A null or empty code gives "NA".
        String sourceCountry = !TextUtils.isEmpty(wineCountryCode) ? new Locale("", wineCountryCode).getDisplayCountry(LocaleProvider.getInstance().getLocale()) : "NA";

        String country = "";
        if (userVintage != null && userVintage.getPlace() != null) {
            country = userVintage.getPlace().getName();
        }

        // Stays empty unless the user vintage has a place with a non-empty name.
        String purchaseLocation = "";
        if (country != null && country.length() > 0) {
            purchaseLocation = com.stripe.android.a_2.h(", which I just scanned at ", country);
        }

        String selectedVintageWinery = "";
        // The winery name is used only when the wine has a winery id and its local winery
        // resolves; otherwise it is an empty string.
        if (vintage.getLocal_wine().getWinery_id() != null) {
            Winery winery = vintage.getLocal_wine().getLocal_winery();
            if (winery != null) {
                selectedVintageWinery = winery.getName();
            }
        }

        WineShareTextBuilder wineShareTextBuilder = new WineShareTextBuilder();

        // The match status passed is always Matched, whatever the scan's real status.
        String str = wineShareTextBuilder.buildWineShareText(CoreApplication.instance, userVintage, vintage, MatchStatus.Matched, selectedVintageWinery, rating, purchaseLocation, sourceCountry, " ");
        FragmentActivity context2 = this.activity;
        Objects.requireNonNull(context2);
        Intent intent = new Intent().setAction("android.intent.action.SEND");
        // Both key names are set so a receiving app that reads either the androidx or the
        // support-library key finds the calling package.
        intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context2.getPackageName());
        intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context2.getPackageName());
        intent.addFlags(524288);
        // Unwrap the context to find the calling activity
        Activity activity = null;
        Context context = context2;
        // Walks the ContextWrapper chain until it reaches an Activity or a context that is not a
        // wrapper. A FragmentActivity is itself an Activity, so the first pass stops here.
        while (true) {
            if (!(context instanceof ContextWrapper)) {
                break;
            } else if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            } else {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        if (activity != null) {
            ComponentName componentName = activity.getComponentName();
            intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
        }
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", "Cellarbook");
        CharSequence text = context2.getText(R.string.share_via);
        intent.putExtra("android.intent.extra.TEXT", (CharSequence) str);
        intent.setAction("android.intent.action.SEND");
        // Removing any stream and clip data leaves the text extra as the only content.
        intent.removeExtra("android.intent.extra.STREAM");
        intent.setClipData(null);
        // The bitwise AND with -2 clears only the lowest flag bit and keeps all the others.
        intent.setFlags(intent.getFlags() & -2);
        // The chooser is titled with the share_via string. The call runs on the main thread, after
        // the background step has finished.
        context2.startActivity(Intent.createChooser(intent, text));
        super.onPostExecute(unused);
    }
}
