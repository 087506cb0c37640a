/*
 * Runs one of many unrelated deferred jobs: the integer type picks a branch and target holds the
 * object that branch works on, cast to the class that branch expects. Callers build it with a
 * matching target and type and hand it to a handler, a thread or runOnUiThread; a target of the
 * wrong class fails with a ClassCastException only when run. Branches range from small UI updates
 * on activities, fragments and adapters to blocking network work, such as verifying stored Twitter
 * sessions and creating an unregistered user. Results leave through listeners, EventBus events,
 * shared preferences and follow-up runnables posted to handlers.
 */
package app.tasks2

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.internal.FetchedAppGateKeepersManager
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.models.BindingValuesAdapter
import com.twitter.sdk.android.core.models.SafeListAdapter
import com.twitter.sdk.android.core.models.SafeMapAdapter
import com.twitter.sdk.android.core.services.AccountService
import com.soltator.CoreApplication
import com.soltator.MyApplication
import com.soltator.activities.ActivityScrollHelper
import com.soltator.activities.CaptureCameraActivity
import com.soltator.activities.CreateNewAccountActivity
import com.soltator.activities.EditorialArticleActivity
import com.soltator.activities.ExploreResultsActivity
import com.soltator.activities.MainActivity2
import com.soltator.activities.ScanningWineListImageActivity2
import com.soltator.activities.WhyNotRegisterActivity
import com.soltator.activities.WineListResultActivity
import com.soltator.databasemanager.othermodels.UserVisibility
import com.soltator.fragments.ProfileOnboardingFragment
import com.soltator.jsonModels.Mode
import com.soltator.elbevik.activities.MixedCaseActivity
import com.soltator.elbevik.activities.TasteProfileSearchSignalBaseActivity
import com.soltator.elbevik.activities.TasteProfileSearchSignalExplainerActivity
import com.soltator.elbevik.activities.IxdaTixPreviewBaseActivity
import com.soltator.restmanager.vivinomodels.UserBackend
import com.soltator.settings.SettingsFragment2
import com.soltator.views.AnimationUtils
import com.soltator.workers.DownloadUserWineDataWorker

import app.profile.SearchAllSoltatorFragment2
import app.profile.UserProfileFragment
import app.profile.ViewClickHandler

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

import app.misc.AddressCallback
import app.misc.CartShippingUpdateTask
import app.misc.AddressFinderClient
import app.misc.FacebookPermissions
import app.misc.ImageFileUtils
import app.misc.MarkdownViewHelper
import app.misc.PriceAvailabilityHelper
import app.misc.ProfileOnboarding
import app.misc.ReminderPopup

import com.soltator.activities.NotificationsActivity
import app.ui.VintagePricesCallback

import app.checkout.state.CachedFile
import app.checkout.state.CachedFileFlags
import app.checkout.state.LoginSuccessEvent
import app.checkout.state.OnboardingChangedEvent
import app.checkout.state.ResponseBox

import app.ui.adapters.OnboardingAdapter

import app.solbenor.ReviewTabs
import app.solbenor.TasteStateHolder

import okhttp3.OkHttpClient

import soltator.web.app.R

import app.adapters.HomeFeedAdapter
import app.analytics.AnalyticsSource
import app.market.BaseBandAdapter

import app.camera.CameraMode
import app.camera.LabelScanSaver

import app.pritaro.ExploreLoader

import app.http.AccountSession

import app.dispatch3.DispatchRunnable
import app.dispatch3.TaskDispatcher

import tasks.UiRunnable

import app.market.section.MarketSettingsHelper
import app.market.section.SignalTypeManager

import app.analytics.event.Analytics
import app.analytics.event.TrackingEvent

import app.authsync.SessionRefresher
import app.authnet.AuthInterceptor
import app.authnet.PinningConfig
import app.authmodels.BindingValueSet

import org.greenrobot.eventbus.EventBus
import logging.LogUtil
import app.reviews.ReviewCache
import network.NetworkUtils
import app.json.JsonHelper
import events.UserCreatedEvent
import app.clicks.ClickActionListener
import app.transition.SharedElementOptions

/**
 * Branches 1 and 2 ignore target; the other branches cast it to the type they need. Any type
 * outside 0 to 28 falls to the else branch, which treats target as a Context and creates an
 * unregistered user, so an unknown code starts network work instead of doing nothing.
 */
class ActionRunnable(@JvmField val target: Any, @JvmField val type: Int) : Runnable {
    /**
     * Each call does the selected branch's work once; nothing is kept between runs. Branches 4 and
     * the else branch call execute() on HTTP calls, which blocks the calling thread, so those
     * codes must not run on the main thread.
     */
    override fun run() {
        when (type) {
            0 -> {
                // Branch 0 only tells the task's completion listener that the task is done; the
                // empty list on the next line is created and thrown away.
                val listener = (target as CartShippingUpdateTask).listener
                Collections.emptyList<Any>()
                listener.onComplete()
            }
            1 -> {
                // Flushes the app events buffered by the Facebook SDK logger for the application
                // context.
                AppEventsLogger.newLogger(FacebookSdk.getApplicationContext()).flush()
            }
            2 -> {
                // Turns on the SDK's codeless event setup; target is not used.
                CodelessManager.enable()
            }
            3 -> {
                // Starts an asynchronous gatekeeper fetch; target must be the callback that later
                // receives the result.
                FetchedAppGateKeepersManager.loadAppGateKeepersAsync(target as FetchedAppGateKeepersManager.Callback)
            }
            4 -> {
                // Branch 4 restores the persisted sessions and, for each one, builds its own HTTP
                // client and API client and makes a blocking credential check, then marks
                // verification as finished.
                val refreshActiveTwitterSessionsTask = target as SessionRefresher
                val sessionMonitor = refreshActiveTwitterSessionsTask.sessionStore
                sessionMonitor.restoreSessions()
                // Iterates over a read-only view of the values of the session map after
                // restoreSessions has filled it.
                for (session in Collections.unmodifiableMap(sessionMonitor.sessions).values) {
                    val userSession = session as el.f_2?
                    val authConfig: TwitterAuthConfig = el.o_2.d().authConfig
                    // A null session throws out of the whole loop, so later sessions are not
                    // checked and the state update after the loop is skipped.
                    if (userSession == null) {
                        throw IllegalArgumentException("Session must not be null.")
                    }
                    val clientBuilder = OkHttpClient.Builder()
                    // Each client pins the API certificates and adds an interceptor that signs
                    // every request with this session and the auth config.
                    clientBuilder.certificatePinner(PinningConfig.certificatePinner())
                    clientBuilder.addInterceptor(AuthInterceptor(userSession, authConfig))
                    val httpClient = clientBuilder.build()
                    // The service cache is created fresh for each session, so nothing cached in it
                    // outlives one pass of the loop.
                    val services = ConcurrentHashMap<Class<*>, Any>()
                    val apiBuilder = Retrofit.Builder()
                    apiBuilder.client(httpClient)
                    apiBuilder.baseUrl("https://api.twitter.com")
                    // Gson is set up with the SDK's list and map adapter factories and a
                    // binding-values adapter so the response can be read into the SDK's model
                    // classes.
                    val gsonBuilder = GsonBuilder()
                    gsonBuilder.registerTypeAdapterFactory(SafeListAdapter())
                    gsonBuilder.registerTypeAdapterFactory(SafeMapAdapter())
                    gsonBuilder.registerTypeAdapter(BindingValueSet::class.java, BindingValuesAdapter())
                    val converterFactory = GsonConverterFactory.create(gsonBuilder.create())
                    apiBuilder.addConverterFactory(converterFactory)
                    val apiClient = apiBuilder.build()
                    // contains() checks the map's values, so the service is created on every pass
                    if (!services.contains(AccountService::class.java)) {
                        services.putIfAbsent(AccountService::class.java, apiClient.create(AccountService::class.java))
                    }
                    val service = services[AccountService::class.java] as AccountService
                    try {
                        // The flags are passed in the order include entities, skip status, include
                        // email. The response body is not read; IOException and RuntimeException
                        // are both swallowed so one failing session does not stop the rest.
                        service.verifyCredentials(true, false, false).execute()
                    } catch (e: IOException) {
                        // Verification failures are ignored
                    } catch (e: RuntimeException) {
                    }
                }
                // After the loop, the state's lock guards clearing verifying and writing the
                // verification time, so another thread reading both under the same lock sees them
                // change together.
                val sessionRefreshDelay = refreshActiveTwitterSessionsTask.state
                val currentTimeMillis = System.currentTimeMillis()
                synchronized(sessionRefreshDelay) {
                    sessionRefreshDelay.verifying = false
                    sessionRefreshDelay.lastVerifiedAt = currentTimeMillis
                }
            }
            // Branch 5 writes the captured image bytes to a new camera file, records the scan with
            // the activity's camera mode and Mode.LISTED, then posts a file event. Any exception,
            // including failure to create or write the file, is logged under the activity's tag
            // and no event is posted.
            5 -> {
                try {
                    val file: File = ImageFileUtils.createCameraFile()
                    file.writeBytes((target as CaptureCameraActivity).imageData)
                    LabelScanSaver().saveScan(
                        file,
                        target.cameraMode,
                        Mode.LISTED
                    )
                    // Wine-list captures post CachedFileFlags and every other mode posts
                    // CachedFile. In both cases the third value is the intent's "KeyFlashStatus"
                    // extra, false when the intent is null or the extra is absent.
                    if (CameraMode.WINE_LIST == target.cameraMode) {
                        EventBus.getDefault().post(
                            CachedFileFlags(
                                file,
                                true,
                                target.intent != null && target.intent.getBooleanExtra(
                                    "KeyFlashStatus",
                                    false
                                )
                            )
                        )
                    } else {
                        EventBus.getDefault().post(
                            CachedFile(
                                file,
                                true,
                                target.intent != null && target.intent.getBooleanExtra(
                                    "KeyFlashStatus",
                                    false
                                )
                            )
                        )
                    }
                } catch (e: Exception) {
                    LogUtil.logError("Exception: ", e, "CaptureCameraActivity")
                }
            }
            // Branch 6 runs the activity's login-failure handling and then hides its progress
            // view.
            6 -> {
                (target as CreateNewAccountActivity).onLoginFailed()
                (target as CreateNewAccountActivity).progressView.setVisibility(View.GONE)
            }
            7 -> {
                // Branch 7 starts loading explore bands and then top-list bands, both into the
                // same adapter and band list of the article activity.
                ExploreLoader.loadExploreBands(
                    target as EditorialArticleActivity,
                    (target as EditorialArticleActivity).adapter,
                    (target as EditorialArticleActivity).bandLists
                )
                ExploreLoader.loadTopListBands(
                    target as EditorialArticleActivity,
                    (target as EditorialArticleActivity).adapter,
                    (target as EditorialArticleActivity).bandLists
                )
            }
            8 -> {
                (target as ExploreResultsActivity).exploreAdapter.notifyDataSetChanged()
            }
            9 -> {
                (target as ExploreResultsActivity.ResultsCallback).activity.exploreAdapter.notifyDataSetChanged()
            }
            10 -> {
                ((target as MainActivity2).binding.appBar as AppBarLayout).setExpanded(true, true)
            }
            11 -> {
                // Branch 11 hides the notifications progress container.
                AnimationUtils.hideView((target as NotificationsActivity).progressContainer)
            }
            12 -> {
                (target as ScanningWineListImageActivity2).submitImage((target as ScanningWineListImageActivity2).tempImageFile)
            }
            13 -> {
                (target as ActivityScrollHelper).wineDetailsState.reviews =
                    ReviewCache.bestReviews[(target as ActivityScrollHelper).wineDetailsState.vintageId]
                (target as ActivityScrollHelper).renderState((target as ActivityScrollHelper).wineDetailsState)
            }
            14 -> {
                // Branch 14 registers anonymously only while the device is online; when offline it
                // does nothing and nothing here retries.
                if (!NetworkUtils.isOffline()) {
                    (target as WhyNotRegisterActivity).registerAnonymous()
                }
            }
            15 -> {
                // Branch 15 does nothing until the list view exists; once it does, it sets the
                // background file, shows the list and scrolls to the saved position.
                if ((target as WineListResultActivity).wineListView != null) {
                    (target as WineListResultActivity).wineListView.setBackgroundFile((target as WineListResultActivity).backgroundFile)
                    (target as WineListResultActivity).wineListView.setVisibility(View.VISIBLE)
                    (target as WineListResultActivity).wineListView.setSelection((target as WineListResultActivity).selectedPosition)
                }
            }
            16 -> {
                (target as ReviewTabs).notifyDataChanged()
            }
            17 -> {
                // Branch 17 builds a rounded-rectangle thumb for the slider. Example at density
                // 2.625 with a 1080 px fallback width: radius 8 dp is 21 px, track width is 1080 ×
                // 5/9 − 2 × 21 = 558 px, thumb is 558 / 5 = 111 px wide and 21 px high, padding is
                // 55 px per side.
                val thumbSetup = target as TasteStateHolder.SliderViewHolder.ThumbSetup
                val holder = thumbSetup.holder
                val seekBar: SeekBar = thumbSetup.seekBar
                val cornerRadius =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8f,
                        holder.context.getResources().getDisplayMetrics()
                    )
                // RoundRectShape takes eight outer radii, an x and y pair for each corner; the
                // null inner rectangle and radii give a solid shape with no hole.
                val rectShape =
                    RoundRectShape(
                        floatArrayOf(
                            cornerRadius,
                            cornerRadius,
                            cornerRadius,
                            cornerRadius,
                            cornerRadius,
                            cornerRadius,
                            cornerRadius,
                            cornerRadius
                        ), null, null
                    )
                val thumbWidth: Int
                // getWidth() is 0 before the seek bar has been laid out, so the track width is
                // estimated instead.
                if (seekBar.getWidth() > 0) {
                    thumbWidth = seekBar.getWidth()
                } else {
                    val screenWidth: Int
                    // Uses the scrollview_width dimension when the resources define it and falls
                    // back to the full screen width in pixels when the lookup throws
                    // NotFoundException.
                    screenWidth = try {
                        holder.context.getResources()
                            .getDimension(R.dimen.scrollview_width).toInt()
                    } catch (e: Resources.NotFoundException) {
                        holder.context.getResources().getDisplayMetrics().widthPixels
                    }
                    thumbWidth =
                        (screenWidth * 5.toFloat() / 9.toFloat() - 2 * cornerRadius).toInt()
                }
                val thumb = ShapeDrawable(rectShape)
                val paint = thumb.getPaint()
                // Cork-styled holders get the cork colour; all others get the ruby colour.
                val color = if (holder.corkStyle) {
                    R.color.cork
                } else {
                    R.color.ruby_bold_247
                }
                paint.setColor(seekBar.getResources().getColor(color))
                // The thumb is as tall as one corner radius and one fifth as wide as the track
                // width worked out above.
                thumb.setIntrinsicHeight(cornerRadius.toInt())
                thumb.setIntrinsicWidth(thumbWidth / 5)
                val thumbOffset = thumb.getIntrinsicWidth() / 2
                // Padding both ends by half the thumb width lets the thumb's centre reach each end
                // of the track without being clipped.
                seekBar.setPadding(thumbOffset, 0, thumbOffset, 0)
                seekBar.setThumb(thumb)
            }
            18 -> {
                (target as JsonHelper.PendingCall).semaphore.release()
            }
            19 -> {
                // Branch 19 tracks an expand of the profile onboarding card with the level label,
                // empty when there is no level, and the number of completed steps for that level.
                Analytics.getInstance().track(
                    Analytics.AnalyticsEvent.PROFILE_ONBOARDING_ACTION, "Type",
                    (if ((target as UserProfileFragment).onboardingLevel != null) (target as UserProfileFragment).onboardingLevel.label else ""),
                    "Completed items",
                    ProfileOnboarding.countCompletedSteps((target as UserProfileFragment).onboardingLevel), "Action",
                    "Expand"
                )
            }
            20 -> {
                // Branch 20 builds the onboarding checklist for the fragment's level: BASIC lists
                // five steps and any other level, including null, lists four. Each item holds a
                // string resource, whether the step is done and the step's title.
                val basicCompletedStepsCount: Int
                val text: ArrayList<OnboardingAdapter.OnboardingItem> = ArrayList()
                val fragment = (target as ProfileOnboardingFragment)
                val step6 =
                    ProfileOnboarding.OnboardingStep.SCAN_LIST
                if (ProfileOnboarding.OnboardingLevel.BASIC == fragment.onboardingType) {
                    val step1 =
                        ProfileOnboarding.OnboardingStep.CREATE_PROFILE
                    text.add(
                        OnboardingAdapter.OnboardingItem(
                            R.string.profile_onboarding_create_profile,
                            ProfileOnboarding.isStepCompleted(step1),
                            ProfileOnboarding.getStepTitle(step1)
                        )
                    )
                    val step2 =
                        ProfileOnboarding.OnboardingStep.SCAN_LABEL
                    text.add(
                        OnboardingAdapter.OnboardingItem(
                            R.string.profile_onboarding_scan_label,
                            ProfileOnboarding.isStepCompleted(step2),
                            ProfileOnboarding.getStepTitle(step2)
                        )
                    )
                    val step3 =
                        ProfileOnboarding.OnboardingStep.SEARCH_WINE
                    text.add(
                        OnboardingAdapter.OnboardingItem(
                            R.string.profile_onboarding_search_wine,
                            ProfileOnboarding.isStepCompleted(step3),
                            ProfileOnboarding.getStepTitle(step3)
                        )
                    )
                    val step4 =
                        ProfileOnboarding.OnboardingStep.RATE_WINE
                    text.add(
                        OnboardingAdapter.OnboardingItem(
                            R.string.profile_onboarding_rate_wine,
                            ProfileOnboarding.isStepCompleted(step4),
                            ProfileOnboarding.getStepTitle(step4)
                        )
                    )
                    val step5 =
                        ProfileOnboarding.OnboardingStep.SET_PREF
                    text.add(
                        OnboardingAdapter.OnboardingItem(
                            R.string.profile_onboarding_set_pref,
                            ProfileOnboarding.isStepCompleted(step5),
                            ProfileOnboarding.getStepTitle(step5)
                        )
                    )
                } else {
                    text.add(
                        OnboardingAdapter.OnboardingItem(
                            R.string.profile_onboarding_scan_list,
                            ProfileOnboarding.isStepCompleted(step6),
                            ProfileOnboarding.getStepTitle(step6)
                        )
                    )
                    val textFlag4 =
                        ProfileOnboarding.OnboardingStep.COMPARE_WINES
                    text.add(
                        OnboardingAdapter.OnboardingItem(
                            R.string.profile_onboarding_compare_wines,
                            ProfileOnboarding.isStepCompleted(textFlag4),
                            ProfileOnboarding.getStepTitle(textFlag4)
                        )
                    )
                    val textFlag5 =
                        ProfileOnboarding.OnboardingStep.FOLLOW_USER
                    text.add(
                        OnboardingAdapter.OnboardingItem(
                            R.string.profile_onboarding_follow_user,
                            ProfileOnboarding.isStepCompleted(textFlag5),
                            ProfileOnboarding.getStepTitle(textFlag5)
                        )
                    )
                    val textFlag6 =
                        ProfileOnboarding.OnboardingStep.WISHLIST_WINE
                    text.add(
                        OnboardingAdapter.OnboardingItem(
                            R.string.profile_onboarding_wishlist_wine,
                            ProfileOnboarding.isStepCompleted(textFlag6),
                            ProfileOnboarding.getStepTitle(textFlag6)
                        )
                    )
                }
                // Counts items whose selected flag, set from isStepCompleted, is true. For
                // example, BASIC with three of five steps done gives 3, so the completion block
                // below is skipped.
                basicCompletedStepsCount = text.filter { it.selected }.size
                // Only when every listed step is done is the level treated as finished: UI work is
                // queued, preference flags change and OnboardingChangedEvent is posted for
                // listeners.
                if (basicCompletedStepsCount == text.size) {
                    // A detached fragment returns a null activity and a finishing activity should
                    // get no new UI work, so both cases skip the post.
                    if (fragment.getActivity() != null && !fragment.getActivity()!!
                            .isFinishing()
                    ) {
                        fragment.getActivity()!!
                            .runOnUiThread(androidx.core.widget.f_2(fragment, 16))
                    }
                    if (ProfileOnboarding.OnboardingLevel.BASIC == fragment.onboardingType) {
                        // Finishing BASIC turns off "display onboarding progress"; finishing any
                        // other level turns off "display onboarding level up" instead.
                        CoreApplication.instance.getWineListPreferences().edit()
                            .putBoolean(
                                "display onboarding progress",
                                false
                            ).apply()
                        android.support.v4.media.b_2.n(CoreApplication.instance, "display onboarding level up", true)
                    } else {
                        CoreApplication.instance.getWineListPreferences().edit()
                            .putBoolean("display onboarding level up", false).apply()
                    }
                    fragment.confettiContainer.post(androidx.activity.d_2(fragment, 15))
                    EventBus.getDefault().post(OnboardingChangedEvent())
                }
                // The list and count go to the fragment on the UI thread whether or not the level
                // is finished; runOnUiThread runs at once when already on the main thread and
                // posts otherwise.
                if (fragment.getActivity() != null && !fragment.getActivity()!!
                        .isFinishing()
                ) {
                    fragment.getActivity()!!
                        .runOnUiThread(
                            DispatchRunnable(
                                fragment,
                                text,
                                basicCompletedStepsCount,
                                2
                            )
                        )
                }
                // Tracks the card being shown, labelled with the level name plus " expanded", or
                // an empty label when the level is null, and the completed count.
                Analytics.getInstance().track(
                    Analytics.AnalyticsEvent.PROFILE_ONBOARDING_SHOW, "Type",
                    if (null == fragment.onboardingType) "" else fragment.onboardingType.label + " expanded",
                    "Completed items", basicCompletedStepsCount
                )
            }
            21 -> {
                // Branch 21 scrolls the results list back to the top; the safe call skips this
                // while the list is null.
                val followingList = (target as SearchAllSoltatorFragment2).resultsList
                followingList?.smoothScrollToPosition(0)
            }
            22 -> {
                (target as AddressFinderClient).service.findAddresses().enqueue(AddressCallback(target as AddressFinderClient))
            }
            23 -> {
                // Branch 23 inflates the alert layout and shows it as a popup along the top of the
                // activity's content view. Any earlier popup held by the same helper is dismissed
                // first, so it shows at most one at a time.
                val popup = target as ReminderPopup
                val inflater =
                    popup.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view: View = inflater.inflate(com.soltator.views.R.layout.popup_window_alert, null)
                // The title is rendered as markdown only when present; otherwise the layout's own
                // title text stays.
                if (!TextUtils.isEmpty(popup.title)) {
                    MarkdownViewHelper.setMarkdownText(
                        view.findViewById<View>(
                            com.soltator.views.R.id.title
                        ) as TextView, popup.title
                    )
                }
                val actionView: TextView =
                    view.findViewById<View>(com.soltator.views.R.id.action) as TextView
                // The action label is always underlined but hidden entirely when there is no
                // action text.
                actionView.setPaintFlags(actionView.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
                if (!TextUtils.isEmpty(popup.actionText)) {
                    actionView.setText(popup.actionText)
                } else {
                    actionView.setVisibility(View.GONE)
                }
                popup.popupWindow?.dismiss()
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the colour 0
                // background is fully transparent.
                popup.popupWindow = PopupWindow(view, -1, -2)
                popup.popupWindow?.setBackgroundDrawable(ColorDrawable(0))
                view.findViewById<View>(com.soltator.views.R.id.close)
                    .setOnClickListener(
                        ViewClickHandler(
                            popup,
                            3
                        )
                    )
                val clickableContainer: View =
                    view.findViewById<View>(com.soltator.views.R.id.clickable_container)
                // The body is made clickable only when the popup has a style; the close button
                // gets its click handler in every case.
                if (popup.style != null) {
                    clickableContainer.setOnClickListener(
                        ClickActionListener(
                            popup,
                            27
                        )
                    )
                }
                popup.popupWindow!!.showAtLocation(
                    popup.activity.findViewById<View>(android.R.id.content),
                    Gravity.TOP,
                    0,
                    0
                )
            }
            24 -> {
                // Branch 24 reports the price load as finished with null values for both
                // arguments.
                val priceMarker = target as PriceAvailabilityHelper.PriceMarker
                (priceMarker as VintagePricesCallback).onPricesLoaded(null, null)
            }
            25 -> {
                (target as MixedCaseActivity).progressView.setVisibility(View.GONE)
            }
            26 -> {
                // Branch 26 opens the explainer screen with a shared-element transition, copying
                // the show event, action event, tracking type and search type under the listed
                // keys.
                val activity = target as TasteProfileSearchSignalBaseActivity
                val scaleAnimation: Bundle = SharedElementOptions.fromContext(activity).toBundle()
                val intent = Intent(activity, TasteProfileSearchSignalExplainerActivity::class.java)
                intent.putExtra("TRACKING_EVENT_SHOW", activity.showEvent)
                intent.putExtra("TRACKING_EVENT_ACTION", activity.actionEvent)
                intent.putExtra("TRACKING_TYPE_NAME", activity.trackingType)
                intent.putExtra("SEARCH_TYPE", activity.searchType)
                activity.startActivity(intent, scaleAnimation)
            }
            27 -> {
                (target as IxdaTixPreviewBaseActivity).selectItem(1)
            }
            28 -> {
                // Branch 28 takes the next section off the front of the order; each run removes
                // one entry. If no adapter is bound to it, UiRunnable type 15 is posted; otherwise
                // the adapter is told loading failed. An empty order or a failed cast throws,
                // which is logged, and TaskDispatcher type 21 is posted instead.
                try {
                    val band = (target as HomeFeedAdapter).sectionOrder.removeAt(0) as AnalyticsSource
                    val adapter = (target as HomeFeedAdapter).binders[band] as BaseBandAdapter<*, *>?
                    if (adapter == null) {
                        (target as HomeFeedAdapter).uiHandler.post(
                            UiRunnable(
                                target as HomeFeedAdapter,
                                15
                            )
                        )
                    } else {
                        adapter.onLoadError(
                            HomeFeedAdapter.ViewTypeCallback(
                                target as HomeFeedAdapter,
                                band
                            )
                        )
                    }
                } catch (ex: Exception) {
                    Log.e("r", "Exception", ex)
                    (target as HomeFeedAdapter).uiHandler.post(
                        TaskDispatcher(
                            target as HomeFeedAdapter,
                            21
                        )
                    )
                }
            }
            else -> {
                // The else branch creates an unregistered user with an empty request body. A
                // failed response or an invalid email posts ResponseBox with the response; an
                // IOException posts ResponseBox(null). A failed settings update posts nothing, and
                // any other exception escapes run.
                val context: Context = target as Context
                val searchTracker = Analytics.getInstance()
                try {
                    val response = AccountSession.getInstance().api()
                            .createUnregisteredUser(HashMap<String, String>())
                        .execute()
                    if (response.isSuccessful()) {
                        val backend = response.body() as UserBackend
                        // The email is checked against an empty second argument; only a valid
                        // result lets the session token be stored and setup continue.
                        if (AccountSession.checkEmail(backend.email, "").isValid()) {
                            // the guest's session, which her calls and a later merge into an account go with
                            AccountSession.storeToken(backend.oauth)
                            val requestUser = JsonObject()
                            // Hides the new user by setting visibility to "none" on the server
                            // before anything is saved locally.
                            requestUser.addProperty("visibility", "none")
                            val responseWithSettings =
                                AccountSession.getInstance().api()
                                    .updateUserSettings(backend.id, requestUser)
                                    .execute()
                            if (responseWithSettings.isSuccessful()) {
                                val registeredUser = responseWithSettings.body() as UserBackend
                                FacebookPermissions.update(registeredUser)
                                // Runs before roles are fetched. Roles are requested for
                                // CoreApplication.getCurrentUserId(), not registeredUser.id.
                                AccountSession.saveUser(registeredUser)
                                val rolesBackends =
                                    AccountSession.getInstance().api()
                                        .getUserRoles(CoreApplication.getCurrentUserId())
                                        .execute()
                                if (rolesBackends.isSuccessful()) {
                                    SettingsFragment2.saveUserRoles(rolesBackends.body())
                                }
                                val userId = registeredUser.id
                                registeredUser.visibility = UserVisibility.none
                                // Each of the four edits is applied on its own, asynchronously.
                                // The per-user key gets the id appended, so id 42 writes
                                // "new_user_my_wines42".
                                CoreApplication.instance.getWineListPreferences().edit()
                                    .putLong("userId", userId)
                                    .apply()
                                CoreApplication.instance.getWineListPreferences().edit()
                                    .putBoolean("profile_modified", false)
                                    .apply()
                                CoreApplication.instance.getWineListPreferences().edit()
                                    .putBoolean("new_user_my_wines$userId", true).apply()
                                CoreApplication.instance.getWineListPreferences().edit()
                                    .putBoolean(
                                        "IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER",
                                        true
                                    ).apply()
                                // From here the new user is set up app-wide: market settings
                                // refresh, wine data download is queued, user-created and login
                                // events go out, cached signal values are cleared, analytics gets
                                // the id and registration timing, and profile onboarding is
                                // switched on.
                                MarketSettingsHelper.refreshMarketSettings()
                                DownloadUserWineDataWorker.enqueue()
                                EventBus.getDefault().post(UserCreatedEvent())
                                SignalTypeManager.getInstance().signalValues.clear()
                                searchTracker.identify(registeredUser.id)
                                searchTracker.setUserId(registeredUser.id)
                                searchTracker.trackUser(Analytics.Category.UNREGISTERED)
                                EventBus.getDefault().post(LoginSuccessEvent())
                                MyApplication.instance2.syncUserAnalytics()
                                CoreApplication.instance.trackTimedEvent(TrackingEvent.REGISTRATION)
                                ProfileOnboarding.profileOnboardingEnabled = true
                            }
                        } else {
                            EventBus.getDefault().post(ResponseBox(response))
                        }
                    } else {
                        EventBus.getDefault().post(ResponseBox(response))
                    }
                } catch (e: IOException) {
                    EventBus.getDefault().post(ResponseBox(null))
                }
            }
        }
    }

}
