/*
 * Runs the swipeable product showcase that ends in sign-in choices, and drives each login route
 * from it. onCreate inflates the layout and checks six required child views. It then wires a
 * ViewPager to a ProductShowcaseAdapter and a page indicator, and PageChangeListener reveals the
 * account controls only on the last page. Button callbacks from the slides start Facebook, Google,
 * email or account-free flows. Results come back through onActivityResult, the Facebook onResponse
 * callback and EventBus events handled on the main thread; these either show errors or route
 * through handleNavigation, while the frame binding serves as a shared progress overlay.
 */
package com.soltator.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.analytics.event.Analytics;
import app.checkout.state.ApiResponseHolder;
import app.checkout.state.ApiResponseWrapper;
import app.checkout.state.LoginSuccessEvent;
import app.checkout.state.NameHolder;
import app.checkout.state.ResponseBox;
import app.checkout.state.StringHolder;
import app.clicks.ClickActionListener;
import app.misc.FeatureFlag;
import app.misc.FirebaseHelper;
import app.misc.GoogleSmartLockHelper;
import app.misc.FacebookPermissions;
import app.misc.ReviewViewModelProvider;
import app.tasks2.ActionRunnable;
import app.ui.binding.PagerScreenBinding;
import app.viewmodel.ShowcaseViewModel;

import com.facebook.AccessToken;
import com.viewpagerindicator.CirclePageIndicator;
import com.soltator.CoreApplication;
import com.soltator.settings.SocialMediaDialogFragmentCompat;

import compat.ColorResources;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import java.util.Objects;

import login.SocialLoginListener;

import viewutils.ViewFinder;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import auth.SocialSignIn;

import soltator.web.app.R;

public class ProductShowcaseActivity extends BaseFragmentActivity implements ProductShowcaseAdapter.ProductShowcaseListener, SocialLoginListener
{
    /**
     * Holds the views found in onCreate; it stays null if any lookup fails, since onCreate throws
     * before assigning it.
     */
    public PagerScreenBinding bindings;

    public static final int DEFAULT_VALUE = 0;
    /**
     * Read in onCreate to decide whether the toolbar text view is hidden.
     */
    public final FirebaseHelper remoteConfig = FirebaseHelper.getInstance();
    /**
     * Copied from the "try_us_out" intent extra. It chooses the adapter's final slide, and its
     * negation is the last argument of the showcase analytics event.
     */
    public boolean tryUsOut;
    /**
     * Obtained through ViewModelProvider so it outlives configuration changes; it records which
     * showcase steps were shown and which sign-in clicks occurred.
     */
    public ShowcaseViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Inflated with no parent; this root becomes the content view once every required child is
        // found.
        RelativeLayout root = (RelativeLayout) getLayoutInflater().inflate(R.layout.product_showcase, null, false);

        // i holds the id of the most recent lookup, so when a check fails control falls through to
        // the end and the exception names that id.
        int i = R.id.bottom_layout;
        RelativeLayout fab = (RelativeLayout) ViewFinder.findChildViewById(root, i);
        if(fab != null)
        {
            i = R.id.indicator;
            CirclePageIndicator appBar = (CirclePageIndicator)ViewFinder.findChildViewById(root, i);
            if (appBar != null)
            {
                i = R.id.progressBar;
                FrameLayout frame = (FrameLayout)ViewFinder.findChildViewById(root, i);
                if (frame != null)
                {

                    i = R.id.txtIHaveAnAccount;
                    TextView toolbar = (TextView)ViewFinder.findChildViewById(root, i);
                    if (toolbar != null)
                    {

                        i = R.id.txtTryUsOut;
                        TextView pager = (TextView)ViewFinder.findChildViewById(root, i);
                        if (pager != null)
                        {

                            i = R.id.viewFlipperproductshowcase;
                            ViewPager smh3 = (ViewPager)ViewFinder.findChildViewById(root, i);
                            if (smh3 != null)
                            {

                                // root is passed twice, so two binding fields refer to the same
                                // RelativeLayout.
                                bindings = new PagerScreenBinding(root, fab, appBar, frame, root, toolbar, pager, smh3);
                                setContentView(root);
                                // Throws NullPointerException here if getInstance returns null,
                                // before the view model is created.
                                Objects.requireNonNull(ReviewViewModelProvider.getInstance());
                                viewModel = new ViewModelProvider(this).get(ShowcaseViewModel.class);
                                // Lets content draw under the status bar while keeping the layout
                                // stable as system bars show or hide.
                                getWindow().getDecorView().setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                                ((RelativeLayout) bindings.fab).setBackgroundResource(R.drawable.wine_shelf_background);
                                ((CirclePageIndicator) bindings.appBar).setFillColor(ColorResources.ColorResolver.getColor(this, R.color.ruby_bold));
                                ((CirclePageIndicator) bindings.appBar).setStrokeWidth(0f);
                                ((CirclePageIndicator) bindings.appBar).setPageColor(ColorResources.ColorResolver.getColor(this, R.color.glass_backdrop));

                                // A missing intent or extra both fall back to false, the
                                // non-try-us-out flow.
                                tryUsOut = getIntent() != null ? getIntent().getBooleanExtra("try_us_out", false) : false;
                                // Building the adapter also stores this activity as its static
                                // listener. The change listener is added and the adapter set
                                // before the indicator is bound, because CirclePageIndicator
                                // requires the pager to already have an adapter.
                                ProductShowcaseAdapter mProductShowcaseAdapter = new ProductShowcaseAdapter(getSupportFragmentManager(), tryUsOut, this);
                                ((ViewPager) bindings.tabLayout).addOnPageChangeListener(new PageChangeListener());

                                ((ViewPager) bindings.tabLayout).setAdapter(mProductShowcaseAdapter);
                                ((CirclePageIndicator) bindings.appBar).setViewPager((ViewPager) bindings.tabLayout);

                                // The overlay starts hidden; showLoading and the login paths
                                // toggle it later.
                                bindings.frame.setVisibility(View.GONE);

                                // The flag must equal exactly "on"; null or any other value leaves
                                // the toolbar text view visible. INVISIBLE keeps its space in the
                                // layout so neighbouring views do not shift.
                                if (remoteConfig.getStringConfig(FeatureFlag.sisu_unverified_users_removal.name()) != null && Objects.equals(remoteConfig.getStringConfig(FeatureFlag.sisu_unverified_users_removal.name()), "on"))
                                {
                                    ((TextView) bindings.toolbar).setVisibility(View.INVISIBLE);
                                }
                                ((TextView) bindings.toolbar).setOnClickListener(new com.stripe.android.paymentsheet.o_2(this, 10));
                                ((TextView) bindings.pager).setOnClickListener(new ClickActionListener(this, 5));
                                // Step 1 is marked here because page 0 is selected at start and
                                // ViewPager does not fire onPageSelected for it; later pages mark
                                // i + 1.
                                viewModel.markStepShown(1);
                                return;
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup above returned null; getResourceName turns the id held in i
        // into its resource name for the message.
        String missingId = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    public final void next()
    {
        // Advances one page with smooth scrolling; on the last page ViewPager clamps the index, so
        // nothing moves.
        ViewPager tabLayout = (ViewPager) bindings.tabLayout;
        tabLayout.setCurrentItem(tabLayout.getCurrentItem() + 1, true);
    }

    /**
     * Shows or hides the progress overlay while a login runs.
     */
    public final void showLoading(boolean show)
    {
        bindings.frame.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Google helper first, whatever its request or result code.
        GoogleSmartLockHelper.getInstance().handleActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
        {
            // A successful result for request code 1, 2 or 11 closes the showcase; 11 is the code
            // this screen uses when it starts CreateNewAccountActivity. Other codes and non-OK
            // results leave it open.
            switch (requestCode)
            {
                case 1:
                    finish();
                    break;

                case 2:
                    finish();
                    break;

                case 11:
                    finish();
                    break;
            }
        }
    }

    @Override
    public final void onResponse(final JSONObject lastResponse, final boolean success)
    {
        // Location parsing is best-effort: its failures are only logged and never stop the login
        // step below.
        if (lastResponse != null)
        {
            lastResponse.toString();
            final JSONObject locationObject = lastResponse.optJSONObject("location");
            if (locationObject != null)
            {
                locationObject.optString("name");
                final String statePlusCountry = locationObject.optString("name");
                try
                {
                    if (!TextUtils.isEmpty(statePlusCountry))
                    {
                        // Takes the part after the first comma as the state. For "Austin,Texas"
                        // the stored "facebook_state" is "Texas", and a name with no comma stores
                        // nothing.
                        String[] tempArray = statePlusCountry.split(",");
                        if (tempArray.length > 1)
                        {
                            if (tempArray[1] != null)
                            {
                                Log.e("ProductShowcaseActivity", "the state is" + tempArray[1]);
                                CoreApplication.instance.getWineListPreferences().edit().putString("facebook_state", tempArray[1]).apply();
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    Log.e("ProductShowcaseActivity", "Exception: ", e);
                }
            }
        }
        else
        {
            Log.w("ProductShowcaseActivity", "JSONObject is null");
        }

        // Success is judged apart from the JSON: even with no response object, a successful
        // callback still tries to sign in with the saved Facebook user id and the current SDK
        // access token.
        if (success)
        {
            String userId = CoreApplication.instance.getWineListPreferences().getString("facebook_user_id", "");
            String token = null;
            if (AccessToken.getCurrentAccessToken() != null) {
                token = AccessToken.getCurrentAccessToken().getToken();
            }

            // The stored id defaults to an empty string and the token stays null with no current
            // access token; both must be non-empty to call loginWithFacebook.
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token))
            {
                onSocialLoginFailed();
            }
            else
            {
                SocialSignIn.loginWithFacebook(userId, token);
            }
        }
        else
        {
            // This failure path hides the overlay and shows a toast but, unlike
            // onSocialLoginFailed, sends no failure analytics event.
            showLoading(false);
            showToast(getString(R.string.facebook_login_failed));
        }
    }

    /**
     * Background thread started when the Facebook button is pressed.
     */
    private static class FacebookLoginThread extends Thread
    {
        @Override
        public void run()
        {
        }
    }

    @Override
    public final void onBackPressed()
    {
        super.onBackPressed();
        // After the default back handling, the boolean preferences keyed "0" to "3" are reset to
        // false, then the activity finishes explicitly.
        for (int i = 0; i < 4; i++)
            CoreApplication.instance.getWineListPreferences().edit().putBoolean(String.valueOf(i), false).apply();
        finish();
    }

    @Override
    public final void onGoogleLogin(String accessToken, String idToken)
    {
        // Only the id token decides whether sign-in proceeds; the access token is passed along
        // even if empty.
        if (!TextUtils.isEmpty(idToken))
        {
            SocialSignIn.loginWithEmailAsync(idToken, accessToken);
        }
        else
        {
            showErrorMessage(getResources().getString(R.string.google_error_msg));
            onLoginFailed();
        }
    }

    @Override
    public final void onFacebookClicked()
    {
        // Each click handler below checks connectivity first; offline, it only shows a no-internet
        // toast and tracks no analytics.
        if (network.NetworkUtils.isConnected())
        {
            new FacebookLoginThread().start();
            requestFacebookPermissions(false);
            // The overlay stays until onResponse, onSocialLoginFailed or another failure path
            // hides it.
            showLoading(true);
            tracker.track(Analytics.AnalyticsEvent.SHOWCASE_SCREEN_BUTTON_FB);
        }
        else
        {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public final void onEmailClicked()
    {
        if (network.NetworkUtils.isConnected())
        {
            tracker.track(Analytics.AnalyticsEvent.SHOWCASE_SCREEN_BUTTON_EMAIL);
            final Intent intent = new Intent(this, CreateNewAccountActivity.class);
            intent.putExtra("with_animation", true);
            intent.putExtra("from", "ProductShowcaseActivity");
            // hide_social is the only extra that differs from onCreateAccountClicked; both use
            // request code 11, so a successful result finishes this screen.
            intent.putExtra("hide_social", true);
            startActivityForResult(intent, 11);
        }
        else
        {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public final void onGoogleClicked()
    {
        if (network.NetworkUtils.isConnected())
        {
            GoogleSmartLockHelper.getInstance().signIn(this, this);
            tracker.track(Analytics.AnalyticsEvent.SHOWCASE_SCREEN_BUTTON_GOOGLE);
        }
        else
        {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreateAccountClicked()
    {
        if (network.NetworkUtils.isConnected())
        {
            tracker.track(Analytics.AnalyticsEvent.SHOWCASE_SCREEN_BUTTON_CREATE_ACCOUNT);
            final Intent intent = new Intent(this, CreateNewAccountActivity.class);
            intent.putExtra("with_animation", true);
            intent.putExtra("from", "ProductShowcaseActivity");
            startActivityForResult(intent, 11);
        }
        else
        {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onNoAccountClicked()
    {
        if (network.NetworkUtils.isConnected())
        {
            tracker.track(Analytics.AnalyticsEvent.SHOWCASE_SCREEN_BUTTON_NO_ACCOUNT);
            // Alpha is set to 0 before the frame is made visible, so it fades in instead of
            // flashing at full opacity.
            bindings.frame.setAlpha(0);
            bindings.frame.setVisibility(View.VISIBLE);
            bindings.frame.animate().alpha(1);
            Objects.requireNonNull(viewModel);
            // The runnable runs on a new thread off the main thread; the overlay stays up until a
            // handler such as the ResponseBox one hides it.
            new Thread(new ActionRunnable(this, 29)).start();
        }
        else
        {
            bindings.frame.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * EventBus delivers these on the main thread, so the handlers may touch views directly; they
     * arrive only while this activity is registered with the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseBox event)
    {
        bindings.frame.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApiResponseWrapper event)
    {
        Response response = event.response;
        // A 403 HTTP status opens the social media dialog for the Google network instead of a
        // failure toast; a null response counts as a failure.
        if (response != null && response.raw().code() == 403)
        {
            FacebookPermissions.showSocialMediaDialog(this, SocialMediaDialogFragmentCompat.Network.GOOGLE, false);
        }
        else
        {
            showToast(getString(R.string.google_plus_login_failed));
            tracker.track(Analytics.AnalyticsEvent.SHOWCASE_SOCIAL_FAILED);
            // Being offline is reported with a second toast after the Google failure toast.
            if (!network.NetworkUtils.isConnected())
            {
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApiResponseHolder event)
    {
        Response response = event.response;
        // The same 403 rule applies for the Facebook network, which also records sign-in click
        // value 1 before the dialog; other responses go through onSocialLoginFailed.
        if (response != null && response.raw().code() == 403)
        {
            viewModel.trackSignInClick(1);
            FacebookPermissions.showSocialMediaDialog(this, SocialMediaDialogFragmentCompat.Network.FB, false);
        }
        else
        {
            onSocialLoginFailed();
        }
    }

    /**
     * Shared Facebook failure path, called from onResponse and the ApiResponseHolder handler.
     */
    public final void onSocialLoginFailed()
    {
        showLoading(false);
        tracker.track(Analytics.AnalyticsEvent.SHOWCASE_SOCIAL_FAILED);
        showToast(getString(R.string.facebook_login_failed));
    }

    /**
     * NameHolder, StringHolder and LoginSuccessEvent map to funnel steps 2, 3 and 7 respectively.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NameHolder event)
    {
        handleNavigation(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringHolder event)
    {
        handleNavigation(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent event)
    {
        handleNavigation(7);
    }

    /**
     * The funnel step is recorded first, then acted on by value. Step 2 tracks sign-in click 0 and
     * opens the login screen, 3 opens it directly, and 7 goes to MainActivity and finishes; any
     * other value only records the step.
     */
    public final void handleNavigation(int funnelStep)
    {
        tracker.trackFunnelStep(funnelStep);
        if (funnelStep == 2)
        {
            viewModel.trackSignInClick(0);
            FacebookPermissions.openLoginScreen(this);
        }
        else if (funnelStep == 3)
        {
            FacebookPermissions.openLoginScreen(this);
        }
        else if (funnelStep == 7)
        {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // RESULT_OK is set before finish, so a caller that started this screen for a result
            // sees success.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public final void onLoginFailed()
    {
        // The connectivity toast is extra; the preference updates below run whether or not the
        // device is online.
        if (!network.NetworkUtils.isConnected())
        {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // Set the last check for badges and rankings five minutes back
        CoreApplication.instance.getWineListPreferences().edit().putLong("badgesUpdatedTime", System.currentTimeMillis() - (DateUtils.MINUTE_IN_MILLIS * 5)).apply();
        // Uses the same offset, 5 × 60000 = 300000 ms, but reads the clock again, so the two
        // stored times can differ by a few milliseconds.
        CoreApplication.instance.getWineListPreferences().edit().putLong("rankUpdatedTime", System.currentTimeMillis() - (DateUtils.MINUTE_IN_MILLIS * 5)).apply();
        android.support.v4.media.b_2.n(CoreApplication.instance, "new_installation", true);
    }

    /**
     * Attached to the pager in onCreate. Page 4 is the final account slide built by
     * ProductShowcaseAdapter, and indices 0 to 3 are the presentation slides.
     */
    public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener
    {
        /**
         * Limits the authentication-options event to one send per listener, so swiping back and
         * forth to the last page tracks it once per onCreate.
         */
        public boolean analyticsSent = false;

        @Override
        public final void onPageScrolled(int i, float v, int i2)
        {
        }

        @Override
        public final void onPageSelected(int i)
        {
            // Reaching page 4 reveals the body container and enables the two text views; any other
            // page hides and disables them so they cannot be clicked mid-showcase.
            if (i == 4)
            {
                if (!analyticsSent)
                {
                    tracker.track(Analytics.AnalyticsEvent.SHOWCASE_SCREEN_SHOW, "Step", "Authentication options", "Social networks",
                            !tryUsOut);
                    analyticsSent = true;
                }
                // Show parent view
                if (((RelativeLayout) bindings.bodyContainer).getVisibility() == View.GONE)
                {
                    ((RelativeLayout) bindings.bodyContainer).setVisibility(View.VISIBLE);
                    ((RelativeLayout) bindings.bodyContainer).animate().alpha(1.0F).setListener(new AnimatorListenerAdapter()
                    {
                        // This listener replaces any fade-out listener on the view's shared
                        // animator and sets VISIBLE again once the fade ends.
                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            ((RelativeLayout) bindings.bodyContainer).setVisibility(View.VISIBLE);
                        }
                    });
                }
                ((TextView) bindings.pager).setEnabled(true);
                ((TextView) bindings.toolbar).setEnabled(true);
            }
            else
            {
                // Pages 0 to 3 mark steps 1 to 4; selecting page 2 marks step 3, matching the page
                // number that slide was created with.
                viewModel.markStepShown(i + 1);
                // Hide parent view
                if (((RelativeLayout) bindings.bodyContainer).getVisibility() == View.VISIBLE)
                    ((RelativeLayout) bindings.bodyContainer).animate().alpha(0).setListener(new AnimatorListenerAdapter()
                    {
                        // Visibility turns GONE only after the fade to alpha 0 finishes, so the
                        // container animates out instead of vanishing.
                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            ((RelativeLayout) bindings.bodyContainer).setVisibility(View.GONE);
                        }
                    });
                ((TextView) bindings.pager).setEnabled(false);
                ((TextView) bindings.toolbar).setEnabled(false);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int i)
        {
        }
    }
}
