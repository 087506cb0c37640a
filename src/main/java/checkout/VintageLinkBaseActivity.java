/*
 * Handles an incoming link that names a vintage plus a second id, adds that vintage to the cart
 * and opens the order summary. On start it sends signed-out users to sign-in with the link and
 * sends unusable links to the main screen. Otherwise it shows a progress dialog, takes the vintage
 * from the local database or fetches and saves it, and then posts the cart item. A failed fetch
 * leads to the main screen and a failed cart post to the vintage details screen.
 */
package checkout;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.retrofit.SoltatorGoRestInterface;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.database.AppDatabaseHelper;
import app.misc.CartManager;
import app.misc.VintageHelper;
import app.user.BackendUserStore;

public class VintageLinkBaseActivity extends BaseActivity {
    /**
     * Created the first time a link is handled and reused after that; onStop dismisses it and
     * clears the field.
     */
    public ProgressDialog progressDialog;
    /**
     * Must be set before onStart handles a link, because both requests go through it.
     */
    public SoltatorGoRestInterface api;
    /**
     * True once a matching link has been taken in; it is saved with the instance state so a later
     * onStart or a recreated activity does not post the item again.
     */
    private boolean linkHandled;

    /**
     * Posts one bottle of the vintage, with the id from the link's second group, for the stored
     * country and state code. Success updates the local cart, opens the summary for the returned
     * cart id and logs the add; an error status or a failure opens the vintage details instead.
     */
    public final void addVintageToCart(final long j, final Vintage vintage) {
        Uri imageUri = VintageHelper.getImageUri(vintage);
        final PostCartBody postCartBody = new PostCartBody(j, imageUri != null ? imageUri.toString() : null, vintage.getId(), 1);
        String string = preferences.getString("pref_key_country", null);
        String string2 = preferences.getString("pref_key_state", null);
        String stateCode = Address.getStateCode(string2, getResources());
        String currentUserToken = BackendUserStore.getCurrentUserToken();
        this.api.addItemToCart(postCartBody, string, stateCode, currentUserToken, "").enqueue(new Callback<CartBackend>() {
            @Override
            public final void onResponse(Call<CartBackend> call, Response<CartBackend> apiResponse) {
                // Only a 2xx status counts as success; any other status falls through to the
                // details screen.
                if (apiResponse.isSuccessful()) {
                    CartBackend cartBackend = apiResponse.body();
                    CartManager.updateCart(cartBackend);
                    Intent intent = new Intent(VintageLinkBaseActivity.this, OrderSummaryActivity.class);
                    VintageLinkBaseActivity vintageLinkBaseActivity = VintageLinkBaseActivity.this;
                    Objects.requireNonNull(vintageLinkBaseActivity);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("ARG_SHOPPING_CART_ID", cartBackend.id);
                    VintageLinkBaseActivity.this.startActivity(intent);
                    CoreApplication coreApplication = CoreApplication.instance;
                    coreApplication.logAnalyticsEvent(postCartBody.seen_vintage_id, postCartBody.bottle_count, postCartBody.price_id);
                    return;
                }
                openVintageDetails(VintageLinkBaseActivity.this, vintage.getId());
            }

            @Override
            public final void onFailure(Call<CartBackend> call, Throwable th) {
                openVintageDetails(VintageLinkBaseActivity.this, vintage.getId());
            }
        });
    }

    /**
     * Opens the main screen by class name with tab 1 selected; this is the fallback for links that
     * cannot be used.
     */
    public final void openMainActivity() {
        Intent intent = new Intent();
        intent.setClassName(this, "com.soltator.activities.MainActivity");
        intent.addFlags(65536);
        intent.putExtra("show_tab", 1);
        startActivity(intent);
    }

    /**
     * Opens the vintage details screen by class name for the given id; the cart callbacks use it
     * as their error fallback.
     */
    public static void openVintageDetails(VintageLinkBaseActivity vintageLinkBaseActivity, long j) {
        Objects.requireNonNull(vintageLinkBaseActivity);
        Intent intent = new Intent();
        intent.setClassName(vintageLinkBaseActivity, "com.soltator.activities.VintageDetailsActivity");
        intent.addFlags(65536);
        intent.putExtra("VINTAGE_ID", j);
        vintageLinkBaseActivity.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A fresh start has no bundle, so the flag is cleared; a recreated activity restores the
        // saved value.
        this.linkHandled = bundle != null && bundle.getBoolean("vintage_link_handled", false);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("vintage_link_handled", this.linkHandled);
    }

    /**
     * Runs on every start, but a link that has already been handled is not handled again.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (this.linkHandled) {
            return;
        }
        Uri data = getIntent().getData();
        // A signed-out user is sent to sign-in with the link as its data, and the flag stays
        // false.
        if (BackendUserStore.getCurrentUser() == null) {
            Intent intent = new Intent();
            intent.setClassName(this, "com.soltator.activities.SignInActivity");
            intent.setData(data);
            intent.addFlags(268468224);
            intent.addFlags(65536);
            startActivity(intent);
        } else if (data == null) {
            openMainActivity();
        } else {
            // The whole path must match the pattern resource, which must have exactly two groups.
            // For example, if the groups are "123" and "45", vintage 123 is looked up and 45 goes
            // into the cart body.
            Matcher matcher = Pattern.compile(getString(R.string.vc_link_pattern)).matcher(data.getPath());
            if (!matcher.matches()) {
                openMainActivity();
            } else if (matcher.groupCount() != 2) {
                openMainActivity();
            } else {
                // Set before the async work starts, so a restart while the requests are still
                // running does not handle the link a second time.
                this.linkHandled = true;
                if (this.progressDialog != null) {
                    this.progressDialog.show();
                } else {
                    // The dialog is indeterminate and cancellable, and cancelling it calls
                    // onBackPressed through the listener's kind 0.
                    this.progressDialog = ProgressDialog.show(this, getString(R.string.loading_dot), null, true, true, new ActivityCancelListener(this, 0));
                }
                // A group that is not a decimal number within long range makes parseLong throw
                // NumberFormatException.
                final long parseLong = Long.parseLong(matcher.group(1));
                final long parseLong2 = Long.parseLong(matcher.group(2));
                Vintage load = AppDatabaseHelper.getVintageDao2().load(parseLong);
                if (AppDatabaseHelper.getVintageDao2().load(parseLong) == null) {
                    this.api.getVintageDetails(String.valueOf(parseLong), false, TopListInclude.reference, true, null, null, preferences.getString("pref_key_state", null)).enqueue(new Callback<VintageBackend>() {
                        @Override
                        public final void onFailure(Call<VintageBackend> call, Throwable th) {
                            VintageLinkBaseActivity.this.openMainActivity();
                        }

                        @Override
                        public final void onResponse(Call<VintageBackend> call, Response<VintageBackend> apiResponse) {
                            if (apiResponse.isSuccessful()) {
                                VintageBackend vintageBackend = apiResponse.body();
                                // The response is saved and then read back from the database, so
                                // addVintageToCart gets the stored entity.
                                VintageHelper.saveVintage(vintageBackend, false);
                                VintageLinkBaseActivity.this.addVintageToCart(parseLong2, AppDatabaseHelper.getVintageDao2().load(vintageBackend.getId()));
                            } else {
                                VintageLinkBaseActivity.this.openMainActivity();
                            }
                        }
                    });
                } else {
                    addVintageToCart(parseLong2, load);
                }
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Every stop dismisses and drops the dialog, so the next time a link is handled a new one
        // is created.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }
}
