/*
 * Routes clicks from many screens through one View.OnClickListener, keyed by the target object and
 * actionId given to the constructor. onClick picks a branch by actionId and casts target to the
 * type that branch expects, so each listener must be built with a matching pair or the cast throws
 * ClassCastException. A branch then reads state from its target and does some mix of three things:
 * logs an analytics event, posts a view-model event, or starts another activity with extras and a
 * transition. Several branches first check NetworkUtils.isOnline() and show an error instead when
 * offline. The only state the listener keeps is its two constructor values; everything else is
 * read from the target at click time.
 */
package app.clicks

import android.Manifest
import android.app.ActivityOptions
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import app.achievements.AchievementType
import app.analytics.event.Analytics
import app.callbacks.MultiCallback
import app.checkout.pickup.PickupLocationsFragment
import app.checkout2.MerchantHeaderHolder
import app.feed.WelcomeHeaderItem
import app.json.JsonHelper
import app.dispatch2.CallbackAdapter
import app.misc.ActivityResultHelper
import app.misc.FacebookPermissions
import app.misc.GoogleSmartLockHelper
import app.misc.ReminderPopup
import app.profile.ActivityFeedFragment
import app.profile.ProfileAdapter
import app.profile.SearchAllSoltatorFragment2
import app.profile.UserProfileFragment
import app.search2.SearchPresentation
import text.ColorBuilder
import app.ui.DispatchRunnable
import app.ui.adapters.ReviewAdapter
import app.ui.adapters.SortOptionAdapter
import app.ui.adapters.TasteProfileAdapter
import network.NetworkUtils
import app.solbenor.SimilarWinesBinder
import checkout.billing.ReviewOrderActivity
import com.twitter.sdk.android.tweetcomposer.ComposerView
import com.soltator.CoreApplication
import com.soltator.activities.ActivityScrollHelper
import com.soltator.activities.BaseWineListActivity
import com.soltator.activities.CropPhotoActivity
import com.soltator.activities.ExplainMatchForYouActivity
import com.soltator.activities.PostUserStoryActivity
import com.soltator.activities.ProductShowcaseActivity
import com.soltator.activities.SearchWineActivity
import com.soltator.activities.SecretTestActivity
import com.soltator.activities.ShowProfileImageActivity
import com.soltator.activities.SignInActivity
import com.soltator.activities.SortAndFilterActivity
import com.soltator.activities.TrackingOverviewActivity
import com.soltator.activities.UnmatchedPreviewActivity
import com.soltator.activities.WhyNotRegisterActivity
import com.soltator.checkout.AddressesActivity
import com.soltator.checkout.activities.FinalDeliveryAddressConfirmationActivity
import com.soltator.checkout.activities.OrderConfirmationActivity
import com.soltator.fragments.ContinueAccountBaseSlide
import com.soltator.fragments.MediaStoreFragment
import com.soltator.fragments.takeover.DealSubscribeFragment
import com.soltator.elbevik.ShoppingCartFragment2
import com.soltator.elbevik.activities.BoxedContentActivity
import com.soltator.elbevik.activities.UserPreferenceActivity
import com.soltator.models.VoucherCode
import com.soltator.restmanager.jsonModels.MixedCase
import com.soltator.viewmodels.CropPhotoViewModel
import com.soltator.viewmodels.PostUserStoryViewModel
import com.soltator.views.ViewUtils
import friends.ui.SocialMediaAdapter
import analytics2.TrackingOverviewAdapter
import soltator.web.app.R
import java.util.ArrayList

// Shared click listener; actionId selects which screen's handler runs on target.
class ClickActionListener(val target: Any, val actionId: Int) : View.OnClickListener {
    /**
     * Runs one branch per click; nothing is returned, so each branch's effect is its calls on the
     * target. The when matches by value, so the order of the branches does not matter, and ids 30
     * and 31 sit out of order next to 21. Any actionId not listed falls into the else branch.
     */
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                // Casts target with no type check, so a listener built with a different target
                // type fails here on the first click.
                val composer = target as ComposerView
                val callbacks = composer.M1
                // The composer's current tweetText is read at click time, so it includes whatever
                // was typed before the tap.
                val tweetText = composer.tweetText
                (callbacks as com.twitter.sdk.android.tweetcomposer.a_2.b_2).a(tweetText)
            }
            // Opens the sort-and-filter screen for the current list, logging the list name and
            // that the button, not another entry point, triggered it.
            1 -> {
                val activity = target as BaseWineListActivity
                BaseWineListActivity.defaultSortIndex
                activity.analytics.track(
                    Analytics.AnalyticsEvent.WINE_LIST_BUTTON_SORT_AND_FILTER,
                    "List", activity.listName,
                    "Action", "Button"
                )
                val i = Intent(activity, SortAndFilterActivity::class.java)
                // The four extras carry the list's default filter and the view model's current
                // selection and blended flags, so the next screen opens with the state the user
                // already has.
                i.putExtra("type", activity.defaultWineFilter)
                i.putExtra("selection", (activity.viewModel.sortAndFilterSelection))
                i.putExtra("show blended", (activity.viewModel.showBlendedFilter))
                i.putExtra("blended", (activity.viewModel.showBlendedWines))
                // Request code 700 makes the result come back to the activity's onActivityResult
                // under that code. overridePendingTransition must follow startActivityForResult
                // directly to replace the default animation with the slide-in from the bottom.
                activity.startActivityForResult(i, 700)
                activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.steady_animation)
            }
            2 -> {
                val activity = target as CropPhotoActivity
                CropPhotoActivity.REQUEST_CODE
                val model: CropPhotoViewModel = activity.cropPhotoViewModel
                val isGalleryImage = activity.isGalleryImage
                val fragment = activity.cropFragment
                // The crop is only requested while the crop fragment exists and is attached;
                // otherwise the click does nothing, and no analytics event is sent either.
                if (fragment != null && fragment.isAdded) {
                    // The event's Type is "Gallery" when the image came from the gallery and
                    // "Camera" in every other case.
                    Analytics.tracker().track(
                        Analytics.AnalyticsEvent.FRIENDS_STORIES_NEW,
                        "Type",
                        if (isGalleryImage) "Gallery" else "Camera"
                    )
                    // postValue hands the crop-and-save request to the view model's LiveData,
                    // which delivers it on the main thread later, not during this click.
                    model.events.postValue(CropPhotoViewModel.CropEvent.CropAndSaveImage)
                }
            }
            3 -> {
                val activity = target as ExplainMatchForYouActivity
                ExplainMatchForYouActivity.REQUEST_CODE
                // Finishing first and then starting the preference screen leaves the taste profile
                // open with this activity already finishing under it. startActivity still works
                // after finish is requested.
                activity.supportFinishAfterTransition()
                val tasteProfileIntent = Intent(activity.baseContext, UserPreferenceActivity::class.java)
                activity.startActivity(tasteProfileIntent)
                activity.analytics.track(
                    Analytics.AnalyticsEvent.WINE_SCREEN_ACTION,
                    "Type", "Open Taste Profile"
                )
            }
            4 -> {
                val activity = target as PostUserStoryActivity
                PostUserStoryActivity.REQUEST_CODE
                val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
                // The root of the content view is stored on the activity before any events are
                // posted, so code that reacts to them can use rootContainer.
                activity.rootContainer = contentView.rootView as ViewGroup
                val model = activity.provideViewModel()
                model.setBlurryViewVisible(false)
                // Sets the view model's maxLength to 8, posted through LiveData like the event
                // after it.
                model.maxLength.postValue(8)
                model.events.postValue(PostUserStoryViewModel.BlurryViewEvent.BlurryViewAnimate)
                val imageUri = activity.imageUri
                // The full-size image screen only opens when an image Uri exists; with a null Uri
                // the click only updates the view model.
                if (imageUri != null) {
                    ViewUtils.startShowImageActivity(activity, imageUri.toString(), view, null, true, false)
                }
            }
            5 -> {
                val obj = target as ProductShowcaseActivity
                ProductShowcaseActivity.DEFAULT_VALUE
                when {
                    // Online: sends a result back to the caller and closes. Offline: only a short
                    // toast appears and the activity stays open.
                    NetworkUtils.isOnline() -> {
                        obj.analytics.track(Analytics.AnalyticsEvent.SHOWCASE_SCREEN_BUTTON_LOGIN)
                        val intent3 = Intent()
                        intent3.action = "StartSignInActivity"
                        // -1 is Activity.RESULT_OK. The action string "StartSignInActivity" lets
                        // the caller's onActivityResult tell this result apart and start sign-in
                        // itself.
                        obj.setResult(-1, intent3)
                        obj.finish()
                    }
                    else -> {
                        obj.let {
                            Toast.makeText(it.applicationContext, it.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            6 -> {
                val obj = target as SearchWineActivity
                obj.let {
                    // Switches the search results to the FULL presentation, passing the full-view
                    // button so the activity can tie the mode change to it.
                    it.switchPresentation(it.fullViewButton, SearchPresentation.Mode.FULL)
                }
            }
            7 -> {
                val activity = target as SecretTestActivity
                SecretTestActivity.INITIAL_INDEX
                val i = Intent(activity, BoxedContentActivity::class.java)
                // Parses a fixed JSON document into a MixedCase with the shared Gson instance, so
                // the boxed-content screen can be opened without a network request. Gson throws if
                // the text no longer matches MixedCase's fields.
                val mc = JsonHelper.gson.fromJson(
                    "{\"merchant_id\":13937,\"total_price\":237.94,\"qualify_free_shipping\":true,\"average_rating\":4.1,\"contents\":[{\"quantity\":2,\"item\":{\"vintage\":{\"id\":3969585,\"seo_name\":\"cune-cvne-gran-reserva-2012\",\"year\":\"2012\",\"name\":\"Cune (CVNE) Gran Reserva 2012\",\"statistics\":{\"status\":\"Normal\",\"ratings_count\":1237,\"ratings_average\":4,\"labels_count\":11029},\"image\":{\"location\":\"//images.cdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_480x640.png\",\"variations\":{\"bottle_large\":\"//images.cdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pb_x960.png\",\"bottle_medium\":\"//images.cdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pb_x600.png\",\"bottle_medium_square\":\"//images.cdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pb_600x600.png\",\"bottle_small\":\"//images.cdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pb_x300.png\",\"bottle_small_square\":\"//images.cdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pb_300x300.png\",\"label\":\"//images.cdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_480x640.png\",\"label_large\":\"//images.cdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_375x500.png\",\"label_medium\":\"//images.cdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_150x200.png\",\"label_medium_square\":\"//images.cdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_150x150.png\",\"label_small_square\":\"//images.cdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_80x80.png\",\"large\":\"//images.cdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_375x500.png\",\"medium\":\"//images.cdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_150x200.png\",\"medium_square\":\"//images.cdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_150x150.png\",\"small_square\":\"//images.cdn.example/thumbs/MbLWKSToQPW56R2QG-f7ag_pl_80x80.png\"}},\"wine\":{\"id\":1200575,\"name\":\"Gran Reserva\",\"seo_name\":\"gran-reserva\",\"type_id\":1,\"vintage_type\":0,\"is_natural\":false,\"style_id\":190,\"region\":{\"id\":492,\"name\":\"Rioja\",\"name_en\":\"\",\"seo_name\":\"rioja\",\"country\":\"es\",\"class\":{\"id\":11,\"country_code\":\"es\",\"abbreviation\":\"DOCa\",\"description\":\"Denomenacion de Origen Calificada\"},\"background_image\":{\"location\":\"//images.cdn.example/regions/backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA.jpg\",\"variations\":{\"large\":\"//thumbs.cdn.example/region_backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA_1280x760.jpg\",\"medium\":\"//thumbs.cdn.example/region_backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA_600x356.jpg\"}}},\"winery\":{\"id\":215090,\"name\":\"Cune (CVNE)\",\"seo_name\":\"cune-cvne\",\"status\":0},\"taste\":null,\"statistics\":null}},\"price\":{\"id\":21566116,\"amount\":36.99,\"discounted_from\":null,\"discount_percent\":null,\"type\":\"vc\",\"sku\":\"13002647\",\"url\":\"https://www.merchant.example/products/13002647/cune-rioja-gran-reserva-2012\",\"visibility\":1,\"bottle_type_id\":1,\"currency\":\"USD\"}}},{\"quantity\":2,\"item\":{\"vintage\":{\"id\":107627471,\"seo_name\":\"muga-reserva-2016\",\"year\":\"2016\",\"name\":\"Muga Reserva 2016\",\"statistics\":{\"status\":\"Normal\",\"ratings_count\":83,\"ratings_average\":4.1,\"labels_count\":454},\"image\":{\"location\":\"//images.cdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_480x640.png\",\"variations\":{\"bottle_large\":\"//images.cdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pb_x960.png\",\"bottle_medium\":\"//images.cdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pb_x600.png\",\"bottle_medium_square\":\"//images.cdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pb_600x600.png\",\"bottle_small\":\"//images.cdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pb_x300.png\",\"bottle_small_square\":\"//images.cdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pb_300x300.png\",\"label\":\"//images.cdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_480x640.png\",\"label_large\":\"//images.cdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_375x500.png\",\"label_medium\":\"//images.cdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_150x200.png\",\"label_medium_square\":\"//images.cdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_150x150.png\",\"label_small_square\":\"//images.cdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_80x80.png\",\"large\":\"//images.cdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_375x500.png\",\"medium\":\"//images.cdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_150x200.png\",\"medium_square\":\"//images.cdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_150x150.png\",\"small_square\":\"//images.cdn.example/thumbs/ILEd3FpcTkOPceM2GJiB7Q_pl_80x80.png\"}},\"wine\":{\"id\":1849316,\"name\":\"Reserva\",\"seo_name\":\"reserva\",\"type_id\":1,\"vintage_type\":0,\"is_natural\":false,\"style_id\":190,\"region\":{\"id\":492,\"name\":\"Rioja\",\"name_en\":\"\",\"seo_name\":\"rioja\",\"country\":\"es\",\"class\":{\"id\":11,\"country_code\":\"es\",\"abbreviation\":\"DOCa\",\"description\":\"Denomenacion de Origen Calificada\"},\"background_image\":{\"location\":\"//images.cdn.example/regions/backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA.jpg\",\"variations\":{\"large\":\"//thumbs.cdn.example/region_backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA_1280x760.jpg\",\"medium\":\"//thumbs.cdn.example/region_backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA_600x356.jpg\"}}},\"winery\":{\"id\":1467,\"name\":\"Muga\",\"seo_name\":\"muga\",\"status\":1},\"taste\":null,\"statistics\":null}},\"price\":{\"id\":21800239,\"amount\":31.99,\"discounted_from\":null,\"discount_percent\":null,\"type\":\"vc\",\"sku\":\"13002581\",\"url\":\"https://www.merchant.example/products/13002581/bodegas-muga-rioja-reserva-2016\",\"visibility\":1,\"bottle_type_id\":1,\"currency\":\"USD\"}}},{\"quantity\":2,\"item\":{\"vintage\":{\"id\":4381091,\"seo_name\":\"r-lopez-de-heredia-vina-tondonia-vina-tondonia-reserva-2007\",\"year\":\"2007\",\"name\":\"R. López de Heredia Viña Tondonia Viña Tondonia Reserva 2007\",\"statistics\":{\"status\":\"Normal\",\"ratings_count\":901,\"ratings_average\":4.1,\"labels_count\":4800},\"image\":{\"location\":\"//images.cdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_480x640.png\",\"variations\":{\"bottle_large\":\"//images.cdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pb_x960.png\",\"bottle_medium\":\"//images.cdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pb_x600.png\",\"bottle_medium_square\":\"//images.cdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pb_600x600.png\",\"bottle_small\":\"//images.cdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pb_x300.png\",\"bottle_small_square\":\"//images.cdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pb_300x300.png\",\"label\":\"//images.cdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_480x640.png\",\"label_large\":\"//images.cdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_375x500.png\",\"label_medium\":\"//images.cdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_150x200.png\",\"label_medium_square\":\"//images.cdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_150x150.png\",\"label_small_square\":\"//images.cdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_80x80.png\",\"large\":\"//images.cdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_375x500.png\",\"medium\":\"//images.cdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_150x200.png\",\"medium_square\":\"//images.cdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_150x150.png\",\"small_square\":\"//images.cdn.example/thumbs/HqJLl3DxTtOI_0WoDXT7_Q_pl_80x80.png\"}},\"wine\":{\"id\":9119,\"name\":\"Viña Tondonia Reserva\",\"seo_name\":\"vina-tondonia-reserva\",\"type_id\":1,\"vintage_type\":0,\"is_natural\":false,\"style_id\":190,\"region\":{\"id\":492,\"name\":\"Rioja\",\"name_en\":\"\",\"seo_name\":\"rioja\",\"country\":\"es\",\"class\":{\"id\":11,\"country_code\":\"es\",\"abbreviation\":\"DOCa\",\"description\":\"Denomenacion de Origen Calificada\"},\"background_image\":{\"location\":\"//images.cdn.example/regions/backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA.jpg\",\"variations\":{\"large\":\"//thumbs.cdn.example/region_backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA_1280x760.jpg\",\"medium\":\"//thumbs.cdn.example/region_backgrounds/pZ5cnZN_R9qvOgU3qYJ5gA_600x356.jpg\"}}},\"winery\":{\"id\":197705,\"name\":\"R. López de Heredia Viña Tondonia\",\"seo_name\":\"r-lopez-de-heredia-vina-tondonia\",\"status\":0},\"taste\":null,\"statistics\":null}},\"price\":{\"id\":20728065,\"amount\":49.99,\"discounted_from\":null,\"discount_percent\":null,\"type\":\"vc\",\"sku\":\"13002653\",\"url\":\"https://www.merchant.example/products/13002653/lopez-de-heredia-vina-tondonia-reserva-2007\",\"visibility\":1,\"bottle_type_id\":1,\"currency\":\"USD\"}}}]}",
                    MixedCase::class.java
                )
                // The screen receives a fixed club id of 1, the parsed case, and a source label of
                // "Mixed-case".
                i.putExtra("wine_club_id", 1L)
                i.putExtra("mixed_case", mc)
                i.putExtra("mixed_case_source", "Mixed-case")
                activity.startActivity(i)
            }
            8 -> {
                val activity = target as SignInActivity
                SignInActivity.DEFAULT_REQUEST_CODE
                when {
                    // When offline no sign-in starts at all and only the login error shows.
                    NetworkUtils.isOnline() -> {
                        activity.analytics.track(Analytics.AnalyticsEvent.SIGN_IN_BUTTON_GOOGLE)
                        // The sign-in menu item is disabled and the progress view shown before the
                        // helper runs, which keeps a second tap from starting another sign-in
                        // while this one is pending. The keyboard is hidden from the email field
                        // so it does not cover the progress view.
                        activity.setSignInItemEnabled(activity.signInMenuItem, false)
                        activity.progressView.visibility = View.VISIBLE
                        FacebookPermissions.hideKeyboard(activity.baseContext, activity.emailLayout.editText)
                        // The activity is passed twice, both as the context and as the second
                        // argument the helper takes.
                        GoogleSmartLockHelper.getInstance().signIn(activity, activity)
                    }
                    else -> activity.showLoginError()
                }
            }
            9 -> {
                val activity = target as TrackingOverviewActivity
                TrackingOverviewActivity.REQUEST_CODE
                // Appends every entry of TrackingOverviewAdapter.events to the adapter's allEvents
                // on each click.
                activity.adapter.allEvents.addAll(TrackingOverviewAdapter.events)
            }
            10 -> {
                val activity = target as UnmatchedPreviewActivity
                UnmatchedPreviewActivity.DEFAULT_FLAGS
                // The whole branch is one call, so any retake behaviour lives in retakePhoto.
                activity.retakePhoto()
            }
            11 -> {
                val helper = target as ActivityScrollHelper
                // Collapses the app bar first so the list has room, then starts a nested scroll on
                // the vertical axis (2) of the non-touch type (1), as androidx's nested-scrolling
                // API numbers them.
                helper.binding.appBar.setExpanded(false)
                helper.binding.recyclerView.startNestedScroll(2, 1)
                val binder = helper.selectedItem
                // With nothing selected only the collapse and nested-scroll start happen.
                if (binder != null) {
                    // The target position is the binder's last row: one before its end.
                    val position = helper.adapter.getItemPosition(binder, binder.itemCount) - 1
                    // The scroll is posted after the platform's medium animation time, converted
                    // to Long for postDelayed, so the app bar has time to collapse before
                    // DispatchRunnable moves to the position.
                    helper.handler.postDelayed(
                        DispatchRunnable(helper, position, 0),
                        helper.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
                    )
                }
            }
            12 -> {
                val obj = target as WhyNotRegisterActivity
                WhyNotRegisterActivity.DEFAULT_CODE
                // When offline, the offline message shows instead of the Facebook login.
                if (NetworkUtils.isOnline()) {
                    // false is passed as the only argument of startFacebookLogin.
                    obj.startFacebookLogin(false)
                } else {
                    obj.showOfflineMessage()
                }
            }
            13 -> {
                val adapter = target as ReviewAdapter
                // Index 1 selects the second recommended place, so recommendedPlaceIds must hold
                // at least two entries or the lookup throws.
                adapter.selectPlace(adapter.recommendedPlaceIds[1])
            }
            14 -> {
                val adapter = target as TasteProfileAdapter
                // Always opens the TOP_TEN achievements, whatever row the click came from.
                adapter.openAchievements(AchievementType.TOP_TEN)
            }
            15 -> {
                val adapter = target as SocialMediaAdapter
                // Forwards a share request with the TWITTER source to the adapter.
                adapter.forwardShareRequest(SortOptionAdapter.FriendSource.TWITTER)
            }
            16 -> {
                val binder = target as SimilarWinesBinder
                // Expands to the full list of similar wines through the binder.
                binder.showAllSimilarWines()
            }
            17 -> {
                val activity = target as FinalDeliveryAddressConfirmationActivity
                FinalDeliveryAddressConfirmationActivity.NO_FLAGS
                // The continue event is tracked before finishing, while the activity is still
                // fully alive.
                activity.trackEvent(Analytics.AnalyticsEvent.CHECKOUT_ADDRESS_CONFIRMATION_CONTINUE)
                activity.supportFinishAfterTransition()
            }
            18 -> {
                val activity = target as OrderConfirmationActivity
                OrderConfirmationActivity.NO_OFFSET
                val mainIntent = Intent()
                // The main screen is named by class-name string, not a class reference. A rename
                // or move of that activity is therefore not caught at compile time, and
                // startActivity would fail at run time with ActivityNotFoundException.
                mainIntent.setClassName(
                    activity,
                    "com.soltator.activities.MainActivity"
                )
                // show_tab 4 asks the main screen to open on the tab with that index; the order
                // confirmation screen then finishes, so back does not return to it.
                mainIntent.putExtra("show_tab", 4)
                activity.startActivity(mainIntent)
                activity.supportFinishAfterTransition()
            }
            19 -> {
                val fragment = target as PickupLocationsFragment
                // The search button is hidden before the search runs, so it is gone while results
                // for currentLocation load.
                fragment.binding.searchButton.visibility = View.GONE
                fragment.analytics.track(Analytics.AnalyticsEvent.CHECKOUT_PICKUP_LOCATIONS_ACTION, "Type", "Search this area")
                fragment.searchThisArea(fragment.currentLocation)
            }
            20 -> {
                val holder = target as MerchantHeaderHolder
                // Starts the address list for this header's cart, identified by the cart id under
                // ARG_SHOPPING_CART_ID; the holder's context must be able to start activities.
                val intent2 = Intent(holder.context, AddressesActivity::class.java)
                intent2.putExtra("ARG_SHOPPING_CART_ID", holder.cart.id)
                holder.context.startActivity(intent2)
            }
            21 -> {
                val slide = target as ContinueAccountBaseSlide
                // Cases 21, 30 and 31 share the same target type and differ only in which callback
                // method they call: email, Facebook or Google.
                slide.callback.onEmailClicked()
            }
            30 -> {
                val slide = target as ContinueAccountBaseSlide
                slide.callback.onFacebookClicked()
            }
            31 -> {
                val slide = target as ContinueAccountBaseSlide
                slide.callback.onGoogleClicked()
            }
            22 -> {
                val fragment = target as ActivityFeedFragment
                // Hides the new-posts banner and scrolls the feed smoothly back to the first item,
                // where new posts appear.
                fragment.newPostsView.visibility = View.GONE
                fragment.feedView.smoothScrollToPosition(0)
            }
            23 -> {
                val activity = target as MediaStoreFragment
                MediaStoreFragment.INITIAL_INDEX
                val parentActivity = activity.activity
                // Without an attached activity the click does nothing, since both the permission
                // request and the settings screen need it.
                if (parentActivity != null) {
                    // When the rationale should show, the user has denied once and can still be
                    // asked, so the storage permission is requested again with request code 1.
                    // Otherwise the system will not show the dialog, and the app's settings page
                    // opens instead so the user can grant it there.
                    if (activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(parentActivity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 1)
                    } else {
                        val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // The Uri is parsed from the text built from "package:" followed by this
                        // app's package name, which is the form
                        // ACTION_APPLICATION_DETAILS_SETTINGS takes to pick the app.
                        i.data = Uri.parse(ColorBuilder.of("package:").append(parentActivity.packageName).toString())
                        activity.startActivity(i)
                    }
                }
            }
            24 -> {
                val holder = target as ProfileAdapter.ProfileHeaderHolder
                val user = holder.adapter.user
                // Three conditions must all hold to open the taste profile: the profile must be
                // loaded, belong to the signed-in user, and have its stardust indicator visible.
                // In every other case the click tries to show the full-size profile image.
                if (user != null && CoreApplication.getCurrentUserId() == user.id && holder.stardust.visibility == View.VISIBLE) {
                    Analytics.tracker().track(
                        Analytics.AnalyticsEvent.PROFILE_BAND_ACTION,
                        "Band type", "Taste Profile",
                        "Entry point", "Avatar",
                        "Action", "Open Taste Profile"
                    )
                    val intent4 = Intent(holder.adapter.fragment.activity, UserPreferenceActivity::class.java)
                    // The profile image is shared into the next screen under the transition name
                    // "shared_profile_image", which the target layout must use for the animation
                    // to connect.
                    val options = ActivityOptions.makeSceneTransitionAnimation(holder.adapter.fragment.activity, holder.profileImage, "shared_profile_image")
                    holder.adapter.fragment.startActivity(intent4, options.toBundle())
                } else {
                    // The adapter's listener must be a UserProfileFragment; the cast has no
                    // fallback.
                    val logoUrl: String? = (holder.adapter.listener as UserProfileFragment).logoUrl
                    // TextUtils.isEmpty is true for both null and "", so with no logo URL the
                    // click does nothing.
                    if (!TextUtils.isEmpty(logoUrl)) {
                        val intent5 = Intent(holder.adapter.fragment.activity, ShowProfileImageActivity::class.java)
                        intent5.putExtra("image_url", logoUrl)
                        val pairs = ArrayList<Pair<View, String>>()
                        pairs.add(Pair(holder.profileImage, "EXTRA_IMAGE"))
                        // The image is shared under "EXTRA_IMAGE", and fragment.activity!! throws
                        // if the fragment is no longer attached.
                        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(holder.adapter.fragment.activity!!, *pairs.toTypedArray())
                        ContextCompat.startActivity(holder.adapter.fragment.activity!!, intent5, options.toBundle())
                    }
                }
            }
            25 -> {
                val fragment = target as SearchAllSoltatorFragment2
                // Runs the search again with the query already stored on the fragment, as if the
                // text had just changed.
                fragment.onQueryTextChange(fragment.searchQuery)
            }
            26 -> {
                val obj = target as DealSubscribeFragment
                DealSubscribeFragment.ZERO3
                // activity!! throws if the fragment has been detached by the time of the click.
                obj.activity!!.supportFinishAfterTransition()
            }
            27 -> {
                val reminderPopup = target as ReminderPopup
                // The popup's style must be a CallbackAdapter whose target is a
                // ReviewOrderActivity; both casts throw otherwise.
                val activity = (reminderPopup.style!! as CallbackAdapter).target as ReviewOrderActivity
                ReviewOrderActivity.DEFAULT_VALUE
                val voucher: VoucherCode? = activity.summaryView.voucherReminder.getStoredVoucher()
                // The stored voucher is tracked and applied only when one exists. With none, the
                // click only closes the popup.
                if (voucher != null) {
                    activity.summaryView.voucherReminder.trackEvent(Analytics.AnalyticsEvent.CAMPAIGN_VOUCHER_CODE_CHECKOUT_REMINDER_ACTION, voucher, "Click CTA")
                    activity.summaryView.applyCoupon(voucher.voucherCode, true)
                }
                // The popup is dismissed on both paths, including when there was no voucher.
                reminderPopup.popupWindow!!.dismiss()
            }
            28 -> {
                val headerItem: WelcomeHeaderItem = target as WelcomeHeaderItem
                WelcomeHeaderItem.viewType
                // Passes the header item's activity and a MultiCallback built from the item and 22
                // to ActivityResultHelper.execute.
                ActivityResultHelper.execute(headerItem.activity, MultiCallback(headerItem, 22))
            }
            else -> {
                // Every actionId without its own branch lands here, so an unlisted id paired with
                // any target other than ShoppingCartFragment2 throws on this cast.
                val obj = target as ShoppingCartFragment2
                ShoppingCartFragment2.DEFAULT_INT
                // Opens the confirmation for deleting the cart; the delete itself happens only
                // through that confirmation.
                obj.confirmDeleteCart()
            }
        }
    }
}
