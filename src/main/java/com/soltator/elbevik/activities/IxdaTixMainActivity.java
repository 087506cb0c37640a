/*
 * Landing screen for club signup: it plays a looping background video, fills the discount, skip
 * and shipping texts from the club a view model loads, and offers one button to a presentation
 * screen and one to a preview of the first box. The club id comes either from a deep-link path or
 * from the "wine_club_id" extra, and without one the screen closes. The presentation is started
 * for result with request code 9753, and an OK result leads on to the preview, which also closes
 * this screen. The media player is shared through mediaPlayer between the surface callbacks and
 * the pause and resume hooks.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import binding.WineClubMainBinding;

import com.soltator.CoreApplication;
import com.soltator.DebouncedOnClickListener;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.AcquisitionSource;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.elbevik.R;

import app.misc.CensusSurveyManager;
import app.misc.ReviewViewModelProvider;
import app.http.AccountSession;
import app.analytics.SurveyTrigger;
import app.analytics.event.Analytics;
import network.NetworkUtils;
import ixdatix.viewmodel.IxdaTixViewModel;
import app.checkout2.IxdaTixHelper;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import viewutils.ViewFinder;

public class IxdaTixMainActivity extends BaseActivity {

    public WineClubMainBinding binding;
    /**
     * Created when the video surface becomes available and released and nulled when it is
     * destroyed, so every other use checks it for null first.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Comes from the deep link or the intent; it is sent with the analytics events and forwarded
     * to the next screens.
     */
    public long ixdaTixId;
    /**
     * Set by the view model observer; until it arrives, showUspCampaign falls back to a
     * "wine_club" extra.
     */
    public IxdaTix ixdaTix;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind the inflated layout's views; a missing one is a fatal layout error
        View root = getLayoutInflater().inflate(R.layout.activity_wine_club_main, null, false);
        WineClubMainBinding inflated = null;
        // The background and the logo are only checked for presence; the binding does not receive
        // them.
        int id = R.id.background;
        if (ViewFinder.findChildViewById(root, id) != null) {
            id = R.id.delivery_and_skip_text;
            TextView deliveryAndSkipText = (TextView) ViewFinder.findChildViewById(root, id);
            if (deliveryAndSkipText != null) {
                id = R.id.discount_text;
                TextView discountText = (TextView) ViewFinder.findChildViewById(root, id);
                if (discountText != null) {
                    id = R.id.join_the_club;
                    Button joinTheClub = (Button) ViewFinder.findChildViewById(root, id);
                    if (joinTheClub != null) {
                        id = R.id.learn_more;
                        Button learnMore = (Button) ViewFinder.findChildViewById(root, id);
                        if (learnMore != null) {
                            id = R.id.logo;
                            if (ViewFinder.findChildViewById(root, id) != null) {
                                id = R.id.shipping_included_text;
                                TextView shippingIncludedText = (TextView) ViewFinder.findChildViewById(root, id);
                                if (shippingIncludedText != null) {
                                    id = R.id.video;
                                    TextureView video = (TextureView) ViewFinder.findChildViewById(root, id);
                                    if (video != null) {
                                        inflated = new WineClubMainBinding((ConstraintLayout) root, deliveryAndSkipText, discountText,
                                                joinTheClub, learnMore, shippingIncludedText, video);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (inflated == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        binding = inflated;
        setContentView(root);

        // Together with FLAG_LAYOUT_NO_LIMITS set further down, this lets the layout draw under
        // the system bars so the video fills the screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        Uri uri = getIntent().getData();
        if (uri != null) {
            // Matches paths such as "/wine_club/42/signup" and captures "42"; matches() requires
            // the whole path to fit the pattern.
            Pattern p = Pattern.compile("\\/" + "wine_club" + "\\/(.*)\\/signup");
            Matcher m = p.matcher(uri.getPath());
            if (!m.matches()) {
                // Closing here does not stop onCreate: execution continues to the extra check
                // below, which returns when the intent carries no id.
                supportFinishAfterTransition();
                openMainActivity();
            }
            else {
                String ixdaTixIdString = m.group(1);
                // (.*) can capture an empty string, as in "/wine_club//signup", so emptiness is
                // checked alongside digits-only before parsing; a digit string beyond the long
                // range would still make parseLong throw.
                if (!TextUtils.isEmpty(ixdaTixIdString) && TextUtils.isDigitsOnly(ixdaTixIdString)) {
                    String acquisitionSource = uri.getQueryParameter("acquisition_source");
                    // The acquisition source goes into a static field of IxdaTixHelper, so it
                    // outlives this screen and is visible to any code that reads that field.
                    IxdaTixHelper.acquisitionSource = AcquisitionSource.getEnum(acquisitionSource);
                    // Writing the parsed id back into the intent lets the code below read it the
                    // same way as an id passed by another screen.
                    getIntent().putExtra("wine_club_id", Long.parseLong(ixdaTixIdString));
                }
                else {
                    supportFinishAfterTransition();
                    openMainActivity();
                }
            }
        }

        if (getIntent() == null || !getIntent().hasExtra("wine_club_id")) {
            supportFinishAfterTransition();
            return;
        }

        ixdaTixId = getIntent().getLongExtra("wine_club_id", 0);

        // This throws when the provider instance is absent, stopping onCreate before the view
        // model is requested.
        Objects.requireNonNull(ReviewViewModelProvider.getInstance());
        IxdaTixViewModel viewModel = new ViewModelProvider(this).get(IxdaTixViewModel.class);
        viewModel.selectedClub.observe(this, club -> {
            ixdaTix = club;
            // For example, a second-box discount of 15 shows as "15%".
            binding.discountText.setText(ixdaTix.percentDiscountSecondBox + "%");
            binding.deliveryAndSkipText.setText(club.isSkipAvailable() ? R.string.skip_no_commitment : R.string.download_the_app_to_skip_any_month);
            // With no shipping option the first-order free-shipping text is shown; otherwise
            // domestic shipping picks the every-month text and any other option picks the fixed
            // international cost.
            binding.shippingIncludedText.setText(
                    ixdaTix.shippingOption == null ?
                            R.string.free_shipping_with_your_first_order :
                            ixdaTix.isDomesticShipping() ?
                                    R.string.free_shipping_every_month :
                                    R.string.fixed_international_shipping_cost);
        });
        viewModel.subscribed.observe(this, isSubscribed -> {
            if (isSubscribed) {
                finish();
            }
        });


        // Opening the presentation straight away also changes onActivityResult: if the
        // presentation returns without OK, this screen closes too.
        if (getIntent().getBooleanExtra("show_usp_campaign", false)) {
            showUspCampaign();
        }

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        );

        binding.learnMore.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onSingleClick(final View v) {
                // showUspCampaign does nothing until the club has loaded or has been passed as an
                // extra.
                showUspCampaign();
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", ixdaTixId, "Type", "Signup", "Page", "Main page", "Action", "Next USP");
            }
        });

        binding.joinTheClub.setText(R.string.see_your_first_box);
        binding.joinTheClub.setOnClickListener(v -> openPreview());

        binding.video.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
                try {
                    // The player is given the URL the cache proxy returns for the remote file, not
                    // the remote URL itself.
                    String url = NetworkUtils.getVideoCacheProxy(getBaseContext()).getProxyUrl("https://media.example/misc/club/signup/vwc_edit4.mp4");
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(getBaseContext(), Uri.parse(url));
                    mediaPlayer.setSurface(new Surface(surface));
                    mediaPlayer.setLooping(true);
                    // Preparation runs asynchronously, and playback starts only in the prepared
                    // callback.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(mp -> {
                        // The surface can be destroyed before preparation finishes, which releases
                        // and nulls the player, so the callback checks again.
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                    });
                }
                catch (Exception e) {
                    // Any setup failure is only logged; the screen stays usable without the video.
                    Log.e("IxdaTixMainActivity", "Exception", e);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(final SurfaceTexture surface) {

            }
        });

        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW,
                "Country", AccountSession.getCountryCode(),
                "Club ID", ixdaTixId,
                "Type", "Signup",
                "Page", "Main page");

        // Records when the user last landed here, in milliseconds since the epoch, in the wine
        // list preferences.
        CoreApplication.instance.getWineListPreferences().edit()
                .putLong("WINE_CLUB_LANDED", System.currentTimeMillis())
                .apply();
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 9753 is the request code that showUspCampaign uses when it starts the presentation.
        if (requestCode == 9753 && resultCode == RESULT_OK) {
            openPreview();
        }
        else if (getIntent().getBooleanExtra("show_usp_campaign", false)) {
            supportFinishAfterTransition();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            // The player is only paused, not released, so onResume can start it again.
            mediaPlayer.pause();
        }
    }

    @Override
    public final void onDestroy() {
        // This runs before super.onDestroy on every destroy, including after finishing for a
        // subscription or a preview; the manager decides whether a survey actually appears.
        CensusSurveyManager.getInstance().showSurveyIfDue(SurveyTrigger.CLUB_PREVIEW_ABANDONED);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public final void openMainActivity() {
        Intent openMainActivity = new Intent();
        // The target is addressed by its class name string, so no compile-time reference to it is
        // needed.
        openMainActivity.setClassName(this, "com.soltator.activities.MainActivity");
        openMainActivity.putExtra("show_tab", 4);
        startActivity(openMainActivity);
    }

    public final void showUspCampaign() {
        // With neither a loaded club nor a "wine_club" extra, the call does nothing.
        if (ixdaTix != null || getIntent().hasExtra("wine_club")) {
            Intent intent = new Intent(this, IxdaTixPresentationActivity.class);
            intent.putExtra("wine_club_id", ixdaTixId);
            intent.putExtra("wine_club", ixdaTix != null ? ixdaTix : (IxdaTix) getIntent().getExtras().getSerializable("wine_club"));
            // The result arrives in onActivityResult under this same request code.
            startActivityForResult(intent, 9753);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
        }
    }

    public final void openPreview() {
        Intent intent = new Intent(this, IxdaTixPreviewActivity.class);
        intent.putExtra("wine_club_id", ixdaTixId);
        startActivity(intent);
        // This screen closes as the preview opens, so going back from the preview does not return
        // here.
        supportFinishAfterTransition();
    }
}
