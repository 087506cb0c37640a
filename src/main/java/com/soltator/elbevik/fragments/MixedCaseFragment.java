/*
 * Renders one wine of a mixed case as a page. onCreateView reads the case, an item position, a
 * source string and tracking data from the arguments, chooses between a two-bottle layout and a
 * label layout based on the image data, and fills in the rating, winery, wine name, price and
 * origin views. Listeners built from this fragment and the same case data go on the top area, both
 * bottle images, the label image and the bottom sheet. A one-off executor loads the highlight, and
 * a REST call fills in the wine's first review when it arrives. trackAndOpen sends an analytics
 * event with the case's fields, then an add-to-cart request.
 */
package com.soltator.elbevik.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextUtils;

import app.elbevik.ui.MixedCaseClickListener;
import app.elbevik.ui.MixedCaseImageBuyClickListener;
import app.elbevik.ui.MixedCaseImageClickListener;
import app.elbevik.ui.MixedCaseSecondClickListener;

import app.market.section.WineCaseUi;

import app.profile.AsyncActionTask;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import app.action.DispatchRunnable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.misc.AddToCartRequest;
import app.misc.VintageHelper;

import app.images.ImageLoader;
import app.images.ImageRequest;
import com.squareup.picasso.Transformation;

import reviews.ReviewCache;

import app.http.AccountSession;

import app.analytics.event.Analytics;

import app.userui.MultiActionClickListener;

import app.ui.clicks.ViewClickListener;

import app.tasks2.DispatchTask;

import app.database.AppDatabaseHelper;

public class MixedCaseFragment extends Fragment {
    /** The first review's loader; the review author's click reaches the fragment through it. */
    public abstract class UserAdapter implements Callback<List<ReviewBackend>> {
        public final MixedCaseFragment fragment = MixedCaseFragment.this;
    }

    /**
     * Formats review creation dates as two-digit month, two-digit day and four-digit year in the
     * US locale. SimpleDateFormat keeps mutable state, so this shared static instance must be used
     * by one thread at a time; here it is used in the review callback.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Assigned in onCreateView from the bottom sheet frame. The callback below reads it, so it
     * must be set before the sheet can change state.
     */
    public BottomSheetBehavior bottomSheetBehavior;

    // A hidden sheet is brought back to the collapsed state
    public final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public final void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public final void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view.
        View rootView = inflater.inflate(R.layout.fragment_mixed_case_item, container, false);
        ImageView bottleImage1 = rootView.findViewById(R.id.bottle_1);
        ImageView bottleImage2 = rootView.findViewById(R.id.bottle_2);
        ImageView labelImage = rootView.findViewById(R.id.label_1);
        FancyPriceView priceView = rootView.findViewById(R.id.fancy_price);
        TextView labelQuantityText = rootView.findViewById(R.id.label_quantity);
        View topBackground = rootView.findViewById(R.id.top_background);
        TextView ratingText = rootView.findViewById(R.id.rating);
        RatingBar ratingBar = rootView.findViewById(R.id.star_rating);
        TextView ratingCount = rootView.findViewById(R.id.rating_count);
        TextView wineryName = rootView.findViewById(R.id.winery_name);
        TextView wineName = rootView.findViewById(R.id.wine_name);
        FrameLayout bottomSheet = rootView.findViewById(R.id.bottom_sheet);
        Group reviewGroup = rootView.findViewById(R.id.group_review);
        ImageView reviewImage = rootView.findViewById(R.id.review_profile_image);
        TextView reviewText = rootView.findViewById(R.id.review_note);
        TextView reviewAlias = rootView.findViewById(R.id.review_alias);
        TextView reviewDate = rootView.findViewById(R.id.review_date);
        Chip reviewRating = rootView.findViewById(R.id.review_rating);
        View reviewBackground = rootView.findViewById(R.id.review_background);
        Group highlightGroup = rootView.findViewById(R.id.group_highlight);
        ImageView highlightBadge = rootView.findViewById(R.id.highlight_badge);
        SpannableTextView highlightMessage = rootView.findViewById(R.id.highlight_message);
        View highlightBackground = rootView.findViewById(R.id.highlight_background);
        Group labelGroup = rootView.findViewById(R.id.label_group);
        SpannableTextView wineDetailsText = rootView.findViewById(R.id.type_region_country);
        // The arguments must hold the case, position, source, tracking event and an optional extra
        // tracking list before the view is created, since getArguments() is used without a null
        // check.
        MixedCase mixedCase = (MixedCase) getArguments().getSerializable("mixed_case");
        int position = getArguments().getInt("position");
        String sourceString = getArguments().getString("source");
        Analytics.AnalyticsEvent analyticsEvent = (Analytics.AnalyticsEvent) getArguments().getSerializable("TRACKING_EVENT_ACTION");
        ArrayList<Serializable> extraTrackingArgs = (ArrayList<Serializable>) getArguments().getSerializable("EXTRA_TRACKING_ARGS");
        // position must be a valid index into the case contents (0 to size-1); for example,
        // position 2 shows the third wine.
        MixedContent mixedContent = mixedCase.contents.get(position);
        VintageBackend vintageBackend = mixedContent.item.vintage;
        Uri uri;
        boolean isMultiBottleCase = false;
        // The two-bottle layout is used only when the large bottle URI is present and its string
        // form is a valid URL. Otherwise the fallback image goes into the label layout, which
        // hides both bottles and shows the quantity.
        if (vintageBackend.image.variations.bottle_large != null && URLUtil.isValidUrl(vintageBackend.image.variations.bottle_large.toString())) {
            uri = vintageBackend.image.variations.bottle_large;
            isMultiBottleCase = true;
        } else {
            uri = VintageHelper.getFallbackImage(vintageBackend.image);
        }
        if (isMultiBottleCase) {
            // Both bottle views load the same URI. Posting queues each load on the view's message
            // queue instead of running it during inflation.
            bottleImage1.post(new DispatchTask(uri, bottleImage1, 13));
            bottleImage2.post(new DispatchTask(uri, bottleImage2, 13));
        } else {
            labelImage.post(new DispatchRunnable(uri, labelImage, 19));
            // quantity both picks the plural form and fills in the number; in English, 1 selects
            // the singular text and 3 the plural one with 3 inserted.
            labelQuantityText.setText(getResources().getQuantityString(R.plurals.bottle_quantity, mixedContent.quantity, mixedContent.quantity));
            bottleImage1.setVisibility(View.GONE);
            bottleImage2.setVisibility(View.GONE);
            labelGroup.setVisibility(View.VISIBLE);
        }
        topBackground.setOnClickListener(new MixedCaseClickListener(this, vintageBackend, mixedContent, mixedCase, sourceString, analyticsEvent, extraTrackingArgs));
        Statistics statistics = VintageHelper.getStatistics(vintageBackend);
        // The average feeds both the text and the star bar. It must be non-null, because toString
        // is called on it.
        ratingText.setText(statistics.ratingsAverage.toString());
        ratingBar.setRating(statistics.ratingsAverage);
        int ratingsCount = statistics.ratingsCount;
        ratingCount.setText(getResources().getQuantityString(R.plurals.ratings_plural, ratingsCount, ratingsCount));
        Winery winery = vintageBackend.wine.winery;
        // The winery name is set only when a winery exists; otherwise the layout's own text stays.
        if (winery != null) {
            wineryName.setText(winery.getName());
        }
        // A single bottle in the two-bottle layout hides the second image and resets the first
        // image's horizontal offset, so it is not drawn shifted as half of a pair.
        if (mixedContent.quantity == 1 && isMultiBottleCase) {
            bottleImage2.setVisibility(View.GONE);
            bottleImage1.setTranslationX(0F);
        }
        // Each image gets its own listener class but shares the same case, content, source and
        // tracking data; the clicked image view is passed along too.
        bottleImage1.setOnClickListener(new MultiActionClickListener(this, vintageBackend, mixedContent, mixedCase, bottleImage1, sourceString, analyticsEvent, extraTrackingArgs));
        labelImage.setOnClickListener(new MixedCaseImageClickListener(this, vintageBackend, mixedContent, mixedCase, labelImage, sourceString, analyticsEvent, extraTrackingArgs));
        bottleImage2.setOnClickListener(new MixedCaseImageBuyClickListener(this, vintageBackend, mixedContent, mixedCase, bottleImage2, sourceString, analyticsEvent, extraTrackingArgs));
        WineBackend wineBackend = vintageBackend.wine;
        Region region = wineBackend.region;
        wineName.setText(wineBackend.getName());
        PriceAvailabilityResponse.Price price = mixedContent.item.price;
        // Price is optional; without it the price view keeps its layout state.
        if (price != null) {
            priceView.setPrice(price.amount, price.currency);
        }
        // Origin text is set only when the wine has a region.
        if (region != null) {
            WineCaseUi.setOriginText(wineDetailsText, region.getCountry(), region.getName(), vintageBackend.wine.getType_id());
        }
        // BottomSheetBehavior.from throws unless the sheet is a child of a CoordinatorLayout and
        // has this behavior set in the layout.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
        bottomSheet.setOnClickListener(new MixedCaseSecondClickListener(this, vintageBackend, mixedContent, mixedCase, sourceString, analyticsEvent, extraTrackingArgs));
        // A new single-thread executor runs the highlight task once. shutdown lets that task
        // finish and then releases the thread, and it accepts no further tasks.
        ExecutorService highlightExecutor = Executors.newSingleThreadExecutor();
        highlightExecutor.execute(new AsyncActionTask(this, vintageBackend, highlightBadge, highlightGroup, highlightMessage, highlightBackground, 2));
        highlightExecutor.shutdown();
        // Asks the REST interface for the wine's reviews and shows only the first one returned.
        // onFailure is empty, so on a failed call the review group stays as laid out.
        AccountSession.getInstance().getRestInterface().getWineReviews(vintageBackend.getWine_id(), 1).enqueue(new UserAdapter() {
            @Override
            public final void onResponse(Call<List<ReviewBackend>> call, Response<List<ReviewBackend>> response) {
                // An unsuccessful response or a null or empty body leaves the review group
                // untouched.
                if (response.isSuccessful()) {
                    List<ReviewBackend> reviewBackends = response.body();
                    if (reviewBackends != null && !reviewBackends.isEmpty()) {
                        reviewGroup.setVisibility(View.VISIBLE);
                        ReviewBackend backend = reviewBackends.get(0);
                        reviewDate.setText(dateFormat.format(backend.getCreated_at()));
                        reviewText.setText(backend.getNote());
                        // The review is cached before its author is read back by id from the local
                        // user table. If no row is found, the alias, rating, picture and alias
                        // click are all skipped.
                        ReviewCache.saveReview(backend, backend.user.getId(), vintageBackend.getWine_id(), false);
                        User user = AppDatabaseHelper.getUserDao2().load(backend.user.getId());
                        if (user != null) {
                            reviewAlias.setText(user.getAlias());
                            reviewRating.setText(TextUtils.getRatingString(backend));
                            if (user.getWineImage() != null) {
                                // The profile picture loads without a fade, is fitted to the view,
                                // shows a placeholder while loading, and has the profile
                                // transformation applied before it is set into the review image.
                                ImageRequest imageRequest = ImageLoader.getInstance().load(user.getWineImage().getVariation_large());
                                imageRequest.noFade = true;
                                imageRequest.fit();
                                imageRequest.placeholder(PicassoHelper.getUserPlaceholderImage());
                                Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
                                imageRequest.data.transform(profileImageTransformation);
                                imageRequest.into(reviewImage, null);
                            }
                            reviewAlias.setOnClickListener(new ViewClickListener(this, user, 22));
                        }
                        // The review area becomes clickable only when the review carries an
                        // activity.
                        if (backend.activity != null) {
                            reviewBackground.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, backend, 22));
                        }
                    }
                }
            }

            @Override
            public final void onFailure(Call<List<ReviewBackend>> call, Throwable t) {
            }
        });
        return rootView;
    }

    /**
     * Builds the tracking list as alternating key and value entries, for example "merchant_id"
     * followed by the case's merchant id, then tracks the given event. The vintage and style ids
     * come from the case's first content, not from the vintageBackend argument, so the case needs
     * at least one item. After tracking, an add-to-cart request goes out for the argument vintage,
     * with the merchant id, the image view and the answer string as the UTM source.
     */
    public final void trackAndOpen(VintageBackend vintageBackend, Long merchantId, MixedCase mixedCase, ImageView imageView, String youWouldLikeAnswer, Analytics.AnalyticsEvent analyticsEvent, ArrayList<Serializable> extraTrackingArgs) {
        ArrayList<Serializable> trackingArgs = new ArrayList<>();
        trackingArgs.add("Band type");
        trackingArgs.add("Mixed case page");
        trackingArgs.add("Action");
        trackingArgs.add("Open wine");
        trackingArgs.add("Vintage ID");
        trackingArgs.add(mixedCase.contents.get(0).item.vintage.getId());
        trackingArgs.add("style_id");
        trackingArgs.add(mixedCase.contents.get(0).item.vintage.wine.getStyle_id());
        trackingArgs.add("merchant_id");
        trackingArgs.add(mixedCase.merchantId);
        trackingArgs.add("total_price");
        trackingArgs.add(mixedCase.totalPrice);
        trackingArgs.add("average_rating");
        trackingArgs.add(mixedCase.averageRating);
        trackingArgs.add("qualify_free_shipping");
        trackingArgs.add(mixedCase.qualifyFreeShipping);
        // Extra arguments are appended after the fixed pairs; a null list adds nothing.
        if (extraTrackingArgs != null) {
            trackingArgs.addAll(extraTrackingArgs);
        }
        // toArray with an empty Serializable array returns a correctly typed array of the exact
        // size for the varargs call.
        Analytics.getInstance().track(analyticsEvent, trackingArgs.toArray(new Serializable[0]));
        // getActivity() returns null when the fragment is detached, so this method must run while
        // the fragment is attached.
        FragmentActivity fragmentActivity = getActivity();
        AddToCartRequest request = new AddToCartRequest(fragmentActivity);
        request.setVintageId(vintageBackend.getId());
        request.imageView = imageView;
        request.merchantId = merchantId;
        request.utmSource = youWouldLikeAnswer;
        request.send();
    }
}
