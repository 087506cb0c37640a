/*
 * Shows a full-screen prompt for one vintage, where the user gives a positive or negative signal.
 * onCreate needs extras that include VINTAGE_ID, and closes the screen otherwise. It builds enter
 * and return transitions and holds the enter transition until the bottle or label image finishes
 * loading, or starts it at once when neither image exists. It then wires the two buttons to
 * FeedbackClickListener and NegativeSignalClickListener and requests fresh vintage details, which
 * VintageCallback handles. The up button, or a result with code 9003 and RESULT_OK, closes the
 * screen.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Explode;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.market.bands.SuperCardAdapter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.retrofit.TopListInclude;
import com.soltator.views.PicassoHelper;

import app.database.AppDatabaseHelper;

import app.ui.FeedbackClickListener;

import app.misc.VintageHelper;

import app.http.AccountSession;

import transitions.VisibilityTransition;

import app.browse.NegativeSignalClickListener;

public class SignalsActivity extends BaseActivity {
    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signals);

        final ImageView topImage = (ImageView) findViewById(R.id.perfect_bottle);
        final ImageView secondImage = (ImageView) findViewById(R.id.label_image);
        final View positiveSignal = findViewById(R.id.positive);
        final View negativeSignal = findViewById(R.id.negative);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_close_smoke_24dp);
        }

        Bundle extras = getIntent().getExtras();

        // Without extras there is no vintage to show, so the screen closes, and the return skips
        // the transition and listener setup.
        if (extras == null) {
            supportFinishAfterTransition();
            return;
        }

        final SuperCardAdapter.SuperCardItem superCardItem = (SuperCardAdapter.SuperCardItem) extras.getSerializable("super_card_model");
        // -1 marks a missing value; only the vintage id is checked, so a missing wine or price id
        // reaches the listeners as -1.
        final long vintageId = extras.getLong("VINTAGE_ID", -1L);
        final long wineId = extras.getLong("wine_id", -1L);
        final long priceId = extras.getLong("price_id", -1L);
        final String eventUUID = extras.getString("UUID", null);
        final String bandType = extras.getString("BAND_TYPE", null);

        if (vintageId == -1L) {
            supportFinishAfterTransition();
            return;
        }

        // The local vintage is used only as a fallback source for the bottle and label image URIs.
        Vintage vintage = AppDatabaseHelper.getVintageDao2().load(vintageId);

        TransitionSet slide = new TransitionSet();
        // A TransitionSet's duration applies to each child, so the circle pops in over 400 ms, the
        // negative button runs from 200 to 600 ms and the positive button from 400 to 800 ms,
        // while the message fades in.
        slide.setDuration(400);

        VisibilityTransition popupTransition = new VisibilityTransition();
        popupTransition.addTarget(R.id.center_circle);
        popupTransition.setInterpolator(new AnticipateOvershootInterpolator());

        slide.addTransition(popupTransition);

        VisibilityTransition popupButtonTransition = new VisibilityTransition();
        popupButtonTransition.addTarget(R.id.negative);
        popupButtonTransition.setStartDelay(0 + 200);
        popupButtonTransition.setInterpolator(new OvershootInterpolator());

        slide.addTransition(popupButtonTransition);

        VisibilityTransition popupButtonTransition2 = new VisibilityTransition();
        popupButtonTransition2.addTarget(R.id.positive);
        popupButtonTransition2.setStartDelay(0 + 400);
        popupButtonTransition2.setInterpolator(new OvershootInterpolator());

        slide.addTransition(popupButtonTransition2);

        Fade fade = new Fade();
        fade.addTarget(R.id.message);

        slide.addTransition(fade);

        getWindow().setEnterTransition(slide);

        //------------------------------------------------------------------------------------------

        TransitionSet returnTransition = new TransitionSet();

        VisibilityTransition returnPopupTransition = new VisibilityTransition(2);
        returnPopupTransition.addTarget(R.id.center_circle);
        returnPopupTransition.setInterpolator(new AccelerateInterpolator());

        returnTransition.addTransition(returnPopupTransition);

        Fade returnFade = new Fade(Fade.MODE_OUT);
        returnFade.addTarget(R.id.message);

        returnTransition.addTransition(returnFade);

        // On exit, both buttons fly outward while the circle and message leave.
        Explode explode = new Explode();
        explode.addTarget(R.id.positive);
        explode.addTarget(R.id.negative);

        returnTransition.addTransition(explode);

        getWindow().setReturnTransition(returnTransition);

        //------------------------------------------------------------------------------------------

        supportPostponeEnterTransition();

        // The large bottle image from the card item is preferred, and the local vintage's bottle
        // image is used when any link in that chain is null.
        Uri imageUri = superCardItem != null && superCardItem.vintage != null && superCardItem.vintage.image != null && superCardItem.vintage.image.variations != null && superCardItem.vintage.image.variations.bottle_large != null ? superCardItem.vintage.image.variations.bottle_large : VintageHelper.getBottleImageUri(vintage);
        if (imageUri != null) {
            final RequestCreator imageRequest = Picasso.get().load(imageUri);

            // noFade stops Picasso's own fade-in, so only the window transition animates the
            // image.
            imageRequest.noFade();
            imageRequest.fit();
            imageRequest.fit();
            imageRequest.into(topImage, new Callback() {
                @Override
                public void onSuccess() {
                    startPostponedEnterTransition();
                }

                @Override
                public void onError(Exception e) {
                    startPostponedEnterTransition();
                }
            });
        } else if (VintageHelper.getLabelImageUri(vintage) != null) {
            // With no bottle image, the bottle view is hidden and the label image shows instead,
            // with a placeholder while loading, the same placeholder on error, and a white border.
            topImage.setVisibility(View.GONE);
            secondImage.setVisibility(View.VISIBLE);
            final RequestCreator imageRequest = Picasso.get().load(VintageHelper.getLabelImageUri(vintage));

            imageRequest.error(R.drawable.thumbnail_placeholder);
            imageRequest.noFade();
            imageRequest.placeholder(R.drawable.thumbnail_placeholder);
            imageRequest.fit();
            imageRequest.centerCrop();

            imageRequest.transform(PicassoHelper.whiteBorderTransformation);
            imageRequest.into(secondImage, new Callback() {
                @Override
                public void onSuccess() {
                    startPostponedEnterTransition();
                }

                @Override
                public void onError(Exception e) {
                    startPostponedEnterTransition();
                }
            });
        } else {
            startPostponedEnterTransition();
        }

        final View.OnClickListener negativeSignalClickListener = new NegativeSignalClickListener(this, superCardItem, vintageId, wineId, priceId, eventUUID, bandType);

        negativeSignal.setOnClickListener(negativeSignalClickListener);

        final View.OnClickListener positiveSignalClickListener = new FeedbackClickListener(this, bandType, superCardItem, priceId, wineId, eventUUID);

        positiveSignal.setOnClickListener(positiveSignalClickListener);

        // Asks for the card item's vintage id when there is one, otherwise the id from the extras;
        // the last argument is the stored pref_key_state value, or null when none is set.
        AccountSession.getInstance().getRestInterface().getVintageDetails(String.valueOf(superCardItem != null && superCardItem.vintage != null ? superCardItem.vintage.getId() : vintageId), true, TopListInclude.reference, true, null, null, CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null)).enqueue(new VintageCallback());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow, shown as a close icon, closes the screen with the return transition, and
        // the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 9003 with RESULT_OK closes this screen as well; every other result goes to
        // the base class.
        if (requestCode == 9003 && resultCode == RESULT_OK) {
            supportFinishAfterTransition();
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
