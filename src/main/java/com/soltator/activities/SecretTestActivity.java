/*
 * Sets up a debug screen that fires fake push notifications and opens other screens by hand.
 * onCreate inflates a scrolling layout and checks that every required view exists before packing
 * the views into a binding. It then fills read-only text with device, order-history and
 * remote-config values, and restores typed ids from the wine-list preferences. Most buttons build
 * a Bundle of string fields and pass it to sendNotification, which splits out the message text and
 * hands the rest to a PushMessageTask on a new thread. The details button saves the typed ids,
 * fetches or creates a vintage over the API, and on success starts an add-to-cart request for it.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.e_2;
import com.facebook.f_2;
import com.facebook.internal.k_2;
import com.stripe.android.paymentsheet.o_2;
import com.stripe.android.stripe3ds2.views.c_2;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.othermodels.NotificationCategory;
import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.requestbodies.CreateNewVintageBody;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;

import app.ui.EditorActionListener;
import app.ui.SearchMerchantEditorListener;
import app.ui.binding.SecretTestBinding;
import app.misc.AddToCartRequest;
import app.misc.FeatureFlag;
import app.misc.FirebaseHelper;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import app.clicks.ClickActionListener;
import app.navigation.ActivityLauncher;
import app.market.section.OrderHistoryUtils;
import app.http.AccountSession;
import app.tasks2.PushMessageTask;
import text.ColorBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import viewutils.ViewFinder;

import soltator.web.app.R;

/**
 * Screen with buttons for sending fake push notifications and opening other screens for testing.
 */
public class SecretTestActivity extends BaseActivity {

    /**
     * Views of the inflated layout, set once in onCreate; every click handler below reads its
     * input fields through it.
     */
    public SecretTestBinding binding;

    public static final int INITIAL_INDEX = 0;

    /**
     * Random value in the range 0 to Integer.MAX_VALUE - 1, drawn near the end of onCreate; it
     * stays 0 until then.
     */
    public int randomId = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base activity must finish its own setup before this screen inflates and attaches its
        // layout.
        super.onCreate(savedInstanceState);
        // Inflating with no parent and attachToRoot false returns the layout's own root view,
        // which is later cast to ScrollView and set as the content view.
        View view = getLayoutInflater().inflate(R.layout.activity_secret_test, null, false);

        // Look up every view of the layout, failing on the first one that is missing
        Button acomment = (Button) ViewFinder.findChildView(view, R.id.acomment);
        if (acomment == null) {
            throw missingView(view, R.id.acomment);
        }
        EditText activityId = (EditText) ViewFinder.findChildView(view, R.id.activity_id);
        if (activityId == null) {
            throw missingView(view, R.id.activity_id);
        }
        Button boxContent = (Button) ViewFinder.findChildView(view, R.id.box_content);
        if (boxContent == null) {
            throw missingView(view, R.id.box_content);
        }
        TextView brandModel = (TextView) ViewFinder.findChildView(view, R.id.brand_model);
        if (brandModel == null) {
            throw missingView(view, R.id.brand_model);
        }
        EditText cartId = (EditText) ViewFinder.findChildView(view, R.id.cart_id);
        if (cartId == null) {
            throw missingView(view, R.id.cart_id);
        }
        // This id comes from a library's R class rather than the app's, and the view is only
        // checked for presence, never kept.
        if (ViewFinder.findChildView(view, com.facebook.R.id.center) == null) {
            throw missingView(view, com.facebook.R.id.center);
        }
        Button club = (Button) ViewFinder.findChildView(view, R.id.club);
        if (club == null) {
            throw missingView(view, R.id.club);
        }
        TextView daysSinceLastOrderText = (TextView) ViewFinder.findChildView(view, R.id.days_since_last_order);
        if (daysSinceLastOrderText == null) {
            throw missingView(view, R.id.days_since_last_order);
        }
        // The dummy button is checked here but left out of the binding, so its listener is
        // attached later through findViewById.
        if ((Button) ViewFinder.findChildView(view, R.id.dummy) == null) {
            throw missingView(view, R.id.dummy);
        }
        Button followRequest = (Button) ViewFinder.findChildView(view, R.id.follow_request);
        if (followRequest == null) {
            throw missingView(view, R.id.follow_request);
        }
        Button friendJoined = (Button) ViewFinder.findChildView(view, R.id.friend_joined);
        if (friendJoined == null) {
            throw missingView(view, R.id.friend_joined);
        }
        Button goProfile = (Button) ViewFinder.findChildView(view, R.id.go_profile);
        if (goProfile == null) {
            throw missingView(view, R.id.go_profile);
        }
        Button fourthUserComment = (Button) ViewFinder.findChildView(view, R.id.jay_comment);
        if (fourthUserComment == null) {
            throw missingView(view, R.id.jay_comment);
        }
        Button launchCart = (Button) ViewFinder.findChildView(view, R.id.launch_cart);
        if (launchCart == null) {
            throw missingView(view, R.id.launch_cart);
        }
        Button like = (Button) ViewFinder.findChildView(view, R.id.like);
        if (like == null) {
            throw missingView(view, R.id.like);
        }
        Button manualMatching = (Button) ViewFinder.findChildView(view, R.id.manual_matching);
        if (manualMatching == null) {
            throw missingView(view, R.id.manual_matching);
        }
        EditText merchantId = (EditText) ViewFinder.findChildView(view, R.id.merchant_id);
        if (merchantId == null) {
            throw missingView(view, R.id.merchant_id);
        }
        Button notifications = (Button) ViewFinder.findChildView(view, R.id.notifications);
        if (notifications == null) {
            throw missingView(view, R.id.notifications);
        }
        // Like the dummy button, the profile, shopping_cart and vintage_wine_year containers are
        // only required to exist and are not passed to the binding.
        if ((LinearLayout) ViewFinder.findChildView(view, R.id.profile) == null) {
            throw missingView(view, R.id.profile);
        }
        EditText receiverUserId = (EditText) ViewFinder.findChildView(view, R.id.receiver_user_id);
        if (receiverUserId == null) {
            throw missingView(view, R.id.receiver_user_id);
        }
        TextView remoteConfig = (TextView) ViewFinder.findChildView(view, R.id.remote_config);
        if (remoteConfig == null) {
            throw missingView(view, R.id.remote_config);
        }
        Button secondUserComment = (Button) ViewFinder.findChildView(view, R.id.scott_comment);
        if (secondUserComment == null) {
            throw missingView(view, R.id.scott_comment);
        }
        Button secondUserLiked = (Button) ViewFinder.findChildView(view, R.id.scott_liked);
        if (secondUserLiked == null) {
            throw missingView(view, R.id.scott_liked);
        }
        if ((LinearLayout) ViewFinder.findChildView(view, R.id.shopping_cart) == null) {
            throw missingView(view, R.id.shopping_cart);
        }
        Button shoppingCartsOverview = (Button) ViewFinder.findChildView(view, R.id.shopping_carts_overview);
        if (shoppingCartsOverview == null) {
            throw missingView(view, R.id.shopping_carts_overview);
        }
        Button showDetails = (Button) ViewFinder.findChildView(view, R.id.show_details);
        if (showDetails == null) {
            throw missingView(view, R.id.show_details);
        }
        Button streamActivity = (Button) ViewFinder.findChildView(view, R.id.stream_activity);
        if (streamActivity == null) {
            throw missingView(view, R.id.stream_activity);
        }
        Button testPushNotification = (Button) ViewFinder.findChildView(view, R.id.test_push_notification);
        if (testPushNotification == null) {
            throw missingView(view, R.id.test_push_notification);
        }
        Button toplists = (Button) ViewFinder.findChildView(view, R.id.toplists);
        if (toplists == null) {
            throw missingView(view, R.id.toplists);
        }
        EditText userId = (EditText) ViewFinder.findChildView(view, R.id.user_id);
        if (userId == null) {
            throw missingView(view, R.id.user_id);
        }
        EditText vintageId = (EditText) ViewFinder.findChildView(view, R.id.vintage_id);
        if (vintageId == null) {
            throw missingView(view, R.id.vintage_id);
        }
        if ((LinearLayout) ViewFinder.findChildView(view, R.id.vintage_wine_year) == null) {
            throw missingView(view, R.id.vintage_wine_year);
        }
        Button firstUserComment = (Button) ViewFinder.findChildView(view, R.id.vita_comment);
        if (firstUserComment == null) {
            throw missingView(view, R.id.vita_comment);
        }
        Button firstUserLiked = (Button) ViewFinder.findChildView(view, R.id.vita_liked);
        if (firstUserLiked == null) {
            throw missingView(view, R.id.vita_liked);
        }
        EditText wineId = (EditText) ViewFinder.findChildView(view, R.id.wine_id);
        if (wineId == null) {
            throw missingView(view, R.id.wine_id);
        }
        Button thirdUserComment = (Button) ViewFinder.findChildView(view, R.id.yaryna_comment);
        if (thirdUserComment == null) {
            throw missingView(view, R.id.yaryna_comment);
        }
        EditText year = (EditText) ViewFinder.findChildView(view, R.id.year);
        if (year == null) {
            throw missingView(view, R.id.year);
        }

        // The cast assumes the layout root is a ScrollView; a different root type would throw
        // ClassCastException here.
        ScrollView root = (ScrollView) view;
        // Arguments are positional and must follow the binding constructor's parameter order, so
        // adding or moving a view means changing both places together.
        binding = new SecretTestBinding(root, acomment, activityId, boxContent, brandModel, cartId, club,
                daysSinceLastOrderText, followRequest, friendJoined, goProfile, fourthUserComment, launchCart,
                like, manualMatching, merchantId, notifications, receiverUserId, remoteConfig, secondUserComment,
                secondUserLiked, shoppingCartsOverview, showDetails, streamActivity, testPushNotification,
                toplists, userId, vintageId, firstUserComment, firstUserLiked, wineId, thirdUserComment, year);
        setContentView(root);

        // Shows the device brand and model from android.os.Build, for example "brand: google
        // model: Pixel 7".
        binding.brandModel.setText(ColorBuilder.start("brand: ").append(Build.BRAND).append(" model: ").append(Build.MODEL).toString());

        // A stored value of -1 is the default for a missing key, so "-1" on screen means no
        // last-order time was ever saved.
        Long lastOrderCreatedAtMillis = CoreApplication.instance.getWineListPreferences().getLong("LAST_ORDER_CREATED_AT_IN_MILLIS", -1L);
        Long daysSinceLastOrder = OrderHistoryUtils.daysSinceLastOrder();
        binding.daysSinceLastOrder.setText("lastOrderCreatedAtInMillis: " + lastOrderCreatedAtMillis + " daysSinceLastOrder: " + daysSinceLastOrder);

        binding.club.setOnClickListener(new o_2(this, 12));

        binding.boxContent.setOnClickListener(new ClickActionListener(this, 7));

        // Looked up on the attached content view because the binding holds no field for this
        // button.
        findViewById(R.id.dummy).setOnClickListener(new c_2(this, 7));

        // The typed activity id is handled when the keyboard action fires, not on each keystroke.
        binding.activityId.setOnEditorActionListener(
                new EditorActionListener(this, 0)
        );

        binding.merchantId.setOnEditorActionListener(
                new SearchMerchantEditorListener(this)
        );
        // These three keys are written by the details button, so the last typed vintage id, wine
        // id and year come back on the next visit; a missing key gives null and the field shows
        // empty.
        binding.vintageId.setText(CoreApplication.instance.getWineListPreferences().getString("_vintage_id", null));
        binding.wineId.setText(CoreApplication.instance.getWineListPreferences().getString("_wine_id", null));
        binding.year.setText(CoreApplication.instance.getWineListPreferences().getString("_year", null));

        // Only a positive stored id is shown; with 0 (the default for a missing key) or a negative
        // value the field stays empty.
        long activity_id = CoreApplication.instance.getWineListPreferences().getLong("activity_id", 0);
        if (activity_id > 0) {
            binding.activityId.setText("" + activity_id);
        }

        // The first two buttons send like notifications and the next four send comment
        // notifications; each passes a user id and message text to a shared builder further down.
        binding.firstUserLiked.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendLikeNotification(SecretTestActivity.this, 1830159L, "Alice liked the Solaia you just rated");
            }
        });

        binding.secondUserLiked.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendLikeNotification(SecretTestActivity.this, 2493187L, "Bob liked the Solaia you just rated");
            }
        });

        binding.thirdUserComment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendCommentNotification(SecretTestActivity.this, 3254222L, "Carol Novak commented on the Solaia you just rated");
            }
        });

        binding.fourthUserComment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendCommentNotification(SecretTestActivity.this, 2590430L, "Dave commented on the Solaia you just rated");
            }
        });

        binding.secondUserComment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendCommentNotification(SecretTestActivity.this, 2493187L, "Bob Stone commented on the Solaia you just rated");
            }
        });

        binding.firstUserComment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendCommentNotification(SecretTestActivity.this, 1830159L, "Alice commented on the Solaia you just rated");
            }
        });

        // Builds an ACOMMENT stream-activity payload by hand, with notification id "4" and a fixed
        // activity id.
        binding.acomment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle data = e_2.g("mp_message", "Alice also commented on Donald Trump's review");
                data.putString("user_id", String.valueOf(1830159L));
                data.putString("activity", NotificationActivityType.ACOMMENT.toString());
                data.putString("activity_id", "141798205");
                data.putString("category", NotificationCategory.STREAM_ACTIVITY.toString());
                data.putString("id", "4");
                sendNotification(data);
            }
        });

        // Like payload without an activity_id, so it differs from sendLikeNotification, which also
        // sets activity_id and uses notification id "2".
        binding.like.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle data = e_2.g("mp_message", "Alice likes you :)");
                data.putString("user_id", String.valueOf(1830159L));
                data.putString("activity", NotificationActivityType.LIKE.toString());
                data.putString("category", NotificationCategory.STREAM_ACTIVITY.toString());
                data.putString("id", "5");
                sendNotification(data);
            }
        });

        // Opens the notifications list directly, with no payload.
        binding.notifications.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SecretTestActivity.this.startActivity(new Intent(SecretTestActivity.this, NotificationsActivity.class));
            }
        });

        // Opens the profile of the typed user id, for example "42" opens user 42.
        binding.goProfile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Expects the user id field to hold a number that fits in a long; other text,
                // including an empty field, opens nothing.
                long userId;
                try {
                    userId = Long.parseLong(binding.userId.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                ActivityLauncher.openUserProfile(SecretTestActivity.this, userId);
            }
        });

        // All three fields are saved before parsing, so even text that fails to parse is restored
        // on the next visit.
        binding.showDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreApplication.instance.getWineListPreferences()
                        .edit().putString("_vintage_id", binding.vintageId.getText().toString()).apply();
                CoreApplication.instance.getWineListPreferences()
                        .edit().putString("_wine_id", binding.wineId.getText().toString()).apply();
                CoreApplication.instance.getWineListPreferences()
                        .edit().putString("_year", binding.year.getText().toString()).apply();

                // Empty or non-numeric text leaves the id null, and that branch is then skipped.
                Long vintageId = null;
                try {
                    vintageId = Long.parseLong(binding.vintageId.getText().toString());
                } catch (Exception e) {
                    // do nothing
                }

                Long wineId = null;
                try {
                    wineId = Long.parseLong(binding.wineId.getText().toString());
                } catch (Exception e) {
                    // do nothing
                }

                // The year is sent as raw text with no parsing, so an empty field sends an empty
                // string.
                String year = binding.year.getText().toString();

                // The wine id wins when both ids parse. For example, wine "123" with vintage "456"
                // creates a vintage for wine 123 and the typed year, and the vintage id is
                // ignored; if neither parses, the click does nothing after saving.
                if (wineId != null) {
                    Call<VintageBackend> call = AccountSession.getInstance().getApi().createNewVintage(wineId, year, new CreateNewVintageBody());
                    call.enqueue(new Callback<VintageBackend>() {
                        @Override
                        public void onResponse(Call<VintageBackend> call, Response<VintageBackend> apiResponse) {
                            if (apiResponse.isSuccessful()) {
                                VintageBackend details = apiResponse.body();
                                // The vintage is stored locally before the cart request starts,
                                // and the request is given the id from the response body.
                                VintageHelper.saveVintage(details, false);
                                AddToCartRequest add = new AddToCartRequest(SecretTestActivity.this);
                                add.setVintageId(details.getId());
                                // The add-to-cart request is tagged with the push-notification
                                // source, so it is tracked as if a notification had started it.
                                add.source = TrackingSource.PUSH_NOTIFICATION;
                                add.start();
                                return;
                            }
                            // A non-success HTTP status and a network failure show the same toast.
                            CoreApplication.showToast("Unable to download vintage data...");
                        }

                        @Override
                        public void onFailure(Call<VintageBackend> call, Throwable t) {
                            CoreApplication.showToast("Unable to download vintage data...");
                        }
                    });
                    // Stops here so the vintage-id branch cannot run as well once a create call
                    // has been queued.
                    return;
                } else if (vintageId != null) {
                    // Store name comes from the "pref_key_state" preference and is null when that
                    // key was never written.
                    String storeName = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
                    // Fetches an existing vintage by the typed id, sent as a string, with the
                    // top-list include set to reference.
                    Call<VintageBackend> call = AccountSession.getInstance().getApi().getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null, storeName);
                    call.enqueue(new Callback<VintageBackend>() {
                        @Override
                        public void onResponse(Call<VintageBackend> call, Response<VintageBackend> apiResponse) {
                            if (apiResponse.isSuccessful()) {
                                VintageBackend details = apiResponse.body();
                                VintageHelper.saveVintage(details, false);
                                AddToCartRequest add = new AddToCartRequest(SecretTestActivity.this);
                                add.setVintageId(details.getId());
                                add.source = TrackingSource.PUSH_NOTIFICATION;
                                add.start();
                                return;
                            }
                            // Failure here is reported as "Not found", unlike the create branch,
                            // whether the server answered with an error or the call failed.
                            CoreApplication.showToast("Not found");
                        }

                        @Override
                        public void onFailure(Call<VintageBackend> call, Throwable t) {
                            CoreApplication.showToast("Not found");
                        }
                    });
                }
            }
        });

        binding.streamActivity.setOnClickListener(new f_2(this, 15));

        // Manual-matching payload: it carries a user_vintage_id and no user_id, with notification
        // id "7".
        binding.manualMatching.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putString("mp_message", "Our Team at Soltator matched a wine you lately scanned");
                data.putString("user_vintage_id", "274207733");
                data.putString("category", NotificationCategory.MANUAL_MATCHING.toString());
                data.putString("id", "7");
                sendNotification(data);
            }
        });

        binding.followRequest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle data = e_2.g("mp_message", "Alice started following you.");
                data.putString("user_id", String.valueOf(1830159L));
                // The category here is a literal string rather than a NotificationCategory
                // constant, unlike the other payloads.
                data.putString("category", "FOLLOW_REQUEST");
                data.putString("id", "8");
                sendNotification(data);
            }
        });

        binding.friendJoined.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putString("mp_message", "Carol Novak is now following you on Soltator");
                // The friend-joined payload carries both an owner_id and the user_id of the
                // joining user.
                data.putString("owner_id", "19545072");
                data.putString("user_id", String.valueOf(3254222L));
                data.putString("category", NotificationCategory.FRIEND_JOINED.toString());
                data.putString("id", "9");
                sendNotification(data);
            }
        });

        binding.toplists.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putString("mp_message", "Check out this nice toplist");
                // The top-list payload has no category key, only a top_lists flag and notification
                // id "10".
                data.putString("top_lists", "1");
                data.putString("id", "10");
                sendNotification(data);
            }
        });

        // Parses the cart id before starting the cart screen; text such as "" or "abc" throws, and
        // the catch drops the click with no message.
        binding.launchCart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(SecretTestActivity.this, ShoppingCartActivity.class);
                    long cart_id = Long.parseLong(binding.cartId.getText().toString());
                    // The cart id travels as a long extra under "ARG_SHOPPING_CART_ID".
                    intent.putExtra("ARG_SHOPPING_CART_ID", cart_id);
                    SecretTestActivity.this.startActivity(intent);
                } catch (Exception e) {
                    // do nothing
                }
            }
        });

        // Starts the cart screen with no cart id extra, the only difference from the launch-cart
        // button.
        binding.shoppingCartsOverview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SecretTestActivity.this.startActivity(new Intent(SecretTestActivity.this, ShoppingCartActivity.class));
            }
        });

        // Starting capacity of 100 is only a hint, and the builder grows as lines are added.
        StringBuilder sb = new StringBuilder(100);
        sb.append("Firebase Remote Config\n");
        // Writes one line per feature flag, such as "SOME_FLAG -> true", using the value the
        // Firebase helper returns for the flag's name.
        for (FeatureFlag featureFlag : FeatureFlag.values()) {
            sb.append(featureFlag.toString())
                    .append(" -> ")
                    .append(FirebaseHelper.getInstance().getConfigValue(featureFlag.toString()))
                    .append("\n");
        }
        binding.remoteConfig.setText(sb.toString());

        // Prefills the receiver field with the id of the signed-in user.
        binding.receiverUserId.setText(ColorBuilder.start("")
                .append(CoreApplication.getCurrentUserId())
                .toString());

        Random random = new Random();
        // Drawn once per onCreate, so a new activity instance, for example after rotation, gets a
        // new value.
        randomId = random.nextInt(Integer.MAX_VALUE);

        binding.testPushNotification.setOnClickListener(new k_2(this, 11));
    }

    /**
     * Returns the exception instead of throwing it, so each call site can use "throw
     * missingView(...)" and the compiler sees the branch end. getResourceName gives a name like
     * "package:id/entry", which makes the message show which view is missing.
     */
    private static NullPointerException missingView(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    // Sends a fake push notification built from the extras of the bundle
    public final void sendNotification(Bundle data) {
        // Gets every key of the bundle except the message; ids, categories and user ids all travel
        // here as strings.
        Map<String, String> dataMap = new HashMap<String, String>();

        // Used as the message only when the bundle has no "mp_message" key.
        String message = "Secret Test Message";

        // Add all extras except the message to the data map
        java.util.Set<String> keys = data.keySet();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String key = it.next();
            // getString returns null for a key whose value is not a String, and that null is then
            // stored in the map.
            String value = data.getString(key);
            // Example: {mp_message: "Hi", id: "2", category: X} gives the message "Hi" and a map
            // {id: "2", category: X}.
            if ("mp_message".equals(key)) {
                message = value;
            } else {
                dataMap.put(key, value);
            }
        }

        // The task runs on its own new thread, not the UI thread, and each click starts a separate
        // thread.
        Runnable r = new PushMessageTask(this, message, dataMap, 2);
        Thread t = new Thread(r);
        t.start();
    }

    /**
     * Builds a LIKE stream-activity payload with notification id "2" and a fixed activity id; only
     * the user id and the text vary between callers.
     */
    public static void sendLikeNotification(SecretTestActivity activity, long userId, String message) {
        Bundle data = new Bundle();
        data.putString("mp_message", message);
        data.putString("user_id", String.valueOf(userId));
        data.putString("activity", NotificationActivityType.LIKE.toString());
        // The fixed activity id is written with String.valueOf, which gives the same text as the
        // literal "141798205" used by the acomment button.
        data.putString("activity_id", String.valueOf(141798205L));
        data.putString("category", NotificationCategory.STREAM_ACTIVITY.toString());
        data.putString("id", "2");

        activity.sendNotification(data);
    }

    /**
     * Same payload shape as the like builder except for the COMMENT activity type and notification
     * id "1".
     */
    public static void sendCommentNotification(SecretTestActivity activity, long userId, String message) {
        Bundle data = new Bundle();
        data.putString("mp_message", message);
        data.putString("user_id", String.valueOf(userId));
        data.putString("activity", NotificationActivityType.COMMENT.toString());
        data.putString("activity_id", String.valueOf(141798205L));
        data.putString("category", NotificationCategory.STREAM_ACTIVITY.toString());
        data.putString("id", "1");

        // Sends through the given activity's sendNotification, so the message is split out of the
        // bundle the same way as for the other buttons.
        activity.sendNotification(data);
    }
}
