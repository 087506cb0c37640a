/*
 * Collects the app's analytics events in one process-wide instance and sends each one to several
 * sinks. Every AnalyticsEvent overload turns its varargs or map into a fresh HashMap and passes it
 * to record. record merges the static campaign parameters, raises the event's count, keeps a
 * TrackedEvent, flattens the properties into alternating key and value arrays, and hands them to
 * each registered EventTracker and then to the static analytics.Analytics listener call. setUserId
 * and trackScreen forward to the trackers, while other user properties stay only in this object's
 * map. Events given only by a string name skip record entirely.
 */
package app.analytics.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.misc.EventTracker;

/**
 * The app's analytics front: every screen and button reports its events here. Each event is
 * counted, kept in the recorded list with its properties, and handed to the registered trackers
 * (Split through ExperimentAnalytics, and the listeners of {@link analytics.Analytics}).
 */
public class Analytics {

    /** Campaign parameters read from a deep link, sent along with the next events. */
    public static final HashMap<String, String> campaignParameters = new HashMap<>();

    /**
     * Created on the first getInstance call; every static accessor below returns this same object.
     */
    private static Analytics current;

    /** The trackers each event is handed to. */
    public final List<EventTracker> trackers = new ArrayList<>();

    /** Every event tracked so far, in order, with its properties. */
    public final List<TrackedEvent> recordedEvents = new ArrayList<>();

    /**
     * Holds counts for this process run only. record raises them, and getEventCount reads a
     * missing entry as 0.
     */
    public final HashMap<AnalyticsEvent, Integer> eventCounts = new HashMap<>();

    /**
     * Kept only in this map: setUserProperty does not forward these values to the trackers, unlike
     * setUserId and trackScreen.
     */
    public final HashMap<String, Object> userProperties = new HashMap<>();

    /**
     * Holds the last id given to setUserId as text; the long overloads store its decimal form, so
     * 42 becomes "42".
     */
    public String userId;

    /**
     * Synchronized on the class so two first callers cannot each create an instance; every later
     * call returns the cached object.
     */
    public static synchronized Analytics getInstance() {
        if (current == null) {
            current = new Analytics();
        }
        return current;
    }

    /**
     * Same as getInstance, as are the four accessors after it, so callers may use any of them.
     */
    public static Analytics get() {
        return getInstance();
    }

    public static Analytics getAnalytics() {
        return getInstance();
    }

    public static Analytics instance() {
        return getInstance();
    }

    public static Analytics tracker() {
        return getInstance();
    }

    public static Analytics getTracker() {
        return getInstance();
    }

    /**
     * A tracker gets only the events recorded after it is added; earlier events stay in
     * recordedEvents but are not replayed. A user id set earlier is not passed to it here either.
     */
    public synchronized void addTracker(EventTracker tracker) {
        trackers.add(tracker);
    }

    /**
     * Tracks an event; properties are read as key, value pairs, e.g. ("Band type", "Wishlist").
     */
    public void track(AnalyticsEvent event, Object... properties) {
        // Pairs are read from left to right. An odd trailing element has no value and is dropped,
        // so ("A", 1, "B") records only A=1.
        record(event, toMap(properties));
    }

    public void track(AnalyticsEvent event, Map<String, ?> properties) {
        // The caller's map is copied so the campaign merge in record never writes into it; a null
        // map is recorded as an event with no properties.
        record(event, properties == null ? new HashMap<>() : new HashMap<>(properties));
    }

    /** The filters chosen on the full filter list when "find wines" is pressed. */
    public void trackFilters(List<?> wineTypes, float priceMin, float priceMax, float minRating, List<Long> styleIds,
            List<Long> regionIds, List<Long> grapeIds, List<String> countryCodes, List<Long> foodIds, List<Integer> wineYears,
            Boolean wsa, Boolean natural, List<Long> bottleSizeIds) {
        // Always sends thirteen properties. Null lists or Booleans are passed on as null values
        // rather than left out, and the float bounds are boxed as Floats.
        track(AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_FIND_WINES, "Wine types", wineTypes, "Price minimum", priceMin,
                "Price maximum", priceMax, "Rating", minRating, "Wine styles", styleIds, "Regions", regionIds, "Grapes", grapeIds,
                "Countries", countryCodes, "Food pairings", foodIds, "Vintages", wineYears, "Wine style awards", wsa,
                "Natural", natural, "Bottle sizes", bottleSizeIds);
    }

    /** The step the showcase's navigation reached (sign in, create account, skip). */
    public void trackFunnelStep(int step) {
        // The step is stored as an Integer under "Funnel step" on SHOWCASE_SCREEN_SHOW, so each
        // call also counts as one showcase show.
        track(AnalyticsEvent.SHOWCASE_SCREEN_SHOW, "Funnel step", step);
    }

    /** An event with one property. */
    public void trackEventWithProperty(AnalyticsEvent event, String property, Object value) {
        track(event, property, value);
    }

    public void trackEvent(AnalyticsEvent event, Object... properties) {
        track(event, properties);
    }

    /** Tracks an event known only by its name, e.g. "Android - Privacy"; handed to the listeners. */
    public void trackEvent(String event, Object... properties) {
        // Goes straight to the static listener call. The event is not counted, not kept in
        // recordedEvents, gets no campaign parameters, never reaches the registered trackers, and
        // its varargs pass through unpaired.
        analytics.Analytics.trackEvent(event, properties);
    }

    public void trackEvent(AnalyticsEvent event, Map<String, ?> properties) {
        track(event, properties);
    }

    public void logEvent(AnalyticsEvent event, Object... properties) {
        track(event, properties);
    }

    public void log(AnalyticsEvent event, Object... properties) {
        track(event, properties);
    }

    /** Tracks the pairs together with the extra properties of the caller. */
    public void trackWithExtras(AnalyticsEvent event, Map<String, ?> extras, Object... properties) {
        HashMap<String, Object> map = toMap(properties);
        // Extras are added after the pairs, so an extra with the same key replaces that pair's
        // value; campaign parameters merged later in record override both.
        if (extras != null) {
            map.putAll(extras);
        }
        record(event, map);
    }

    public void trackCombined(AnalyticsEvent event, Object[] properties, Object[] extraProperties) {
        // extraProperties become the extras map, so they win on a shared key. For example,
        // properties ("Source", "feed") with extra properties ("Source", "push") record
        // Source=push.
        trackWithExtras(event, toMap(extraProperties), properties);
    }

    /** How often the event was tracked in this run. */
    public synchronized int getEventCount(AnalyticsEvent event) {
        Integer count = eventCounts.get(event);
        // A missing entry means the event was never tracked in this run, so the Integer is unboxed
        // only when it is non-null.
        return count == null ? 0 : count;
    }

    public synchronized void setUserProperty(String key, Object value) {
        // A later call with the same key replaces the value; HashMap also accepts a null value or
        // a null key.
        userProperties.put(key, value);
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
        // Forwarded only to the trackers registered at the time of the call, while the monitor is
        // held.
        for (EventTracker tracker : trackers) {
            tracker.setUserId(userId);
        }
    }

    public void setUserId(long userId) {
        // String.valueOf gives the decimal text, so trackers always receive the id as a string.
        setUserId(String.valueOf(userId));
    }

    /** Names the signed-in user, so later events are tied to that user. */
    public void identify(long userId) {
        // Same as setUserId(long); any events recorded before this call keep no tie to the id.
        setUserId(userId);
    }

    /** Joins the events tracked before sign-in to the user that signed in. */
    public void alias(long userId) {
        // Only stores the id, boxed as a Long, under the "Alias" user property; nothing is sent to
        // the trackers here.
        setUserProperty("Alias", userId);
    }

    public void setLoginMethod(LoginMethod method) {
        // Stores the constant's name, such as "GOOGLE", so renaming a LoginMethod constant changes
        // the stored value; a null method throws NullPointerException.
        setUserProperty("Login method", method.name());
    }

    public void trackLoginMethod(LoginMethod method) {
        setLoginMethod(method);
    }

    public void trackLogin(LoginMethod method) {
        setLoginMethod(method);
    }

    public void trackCategory(Category category) {
        // trackCategory and trackUser write to different keys, "Category" and "User category", so
        // calling both keeps two separate entries.
        setUserProperty("Category", category.name());
    }

    public void trackUser(Category category) {
        setUserProperty("User category", category.name());
    }

    /** A label photo event, with the action and label of the older category/action/label form. */
    public void trackLabel(String action, String label) {
        // Both strings become properties of a single LABEL_CAPTURED event, so every label action
        // is counted under that one event.
        track(AnalyticsEvent.LABEL_CAPTURED, "Action", action, "Label", label);
    }

    public void trackScreen(String screen) {
        // The screen is kept as a user property and also passed to each tracker's setScreenName,
        // in the order the trackers were registered.
        setUserProperty("Screen", screen);
        for (EventTracker tracker : trackers) {
            tracker.setScreenName(screen);
        }
    }

    private static HashMap<String, Object> toMap(Object[] properties) {
        HashMap<String, Object> map = new HashMap<>();
        if (properties != null) {
            // Steps two at a time while a full pair remains. Keys go through String.valueOf, so a
            // null key becomes "null", and a repeated key keeps its last value: ("A", 1, "A", 2)
            // gives {A=2}. A null array gives an empty map.
            for (int i = 0; i + 1 < properties.length; i += 2) {
                map.put(String.valueOf(properties[i]), properties[i + 1]);
            }
        }
        return map;
    }

    private synchronized void record(AnalyticsEvent event, HashMap<String, Object> properties) {
        // Campaign parameters are merged last, so a campaign key overrides an event property of
        // the same name. Every caller passes a freshly built map, so no caller's data is changed.
        properties.putAll(campaignParameters);
        // getEventCount locks this same object again, which Java allows because the monitor is
        // already held.
        eventCounts.put(event, getEventCount(event) + 1);
        // The TrackedEvent keeps this very map, campaign parameters included, not a copy.
        recordedEvents.add(new TrackedEvent(event, properties));
        // Two slots per property: {"Band type"="Wishlist", "Count"=3} gives four slots. The
        // HashMap's iteration order, not the caller's order, decides which pair comes first.
        Serializable[] pairs = new Serializable[properties.size() * 2];
        Object[] listenerPairs = new Object[pairs.length];
        int i = 0;
        for (Map.Entry<String, Object> entry : properties.entrySet()) {
            Object value = entry.getValue();
            pairs[i] = entry.getKey();
            // A value that is not Serializable is sent as its String.valueOf text, while null
            // stays null because casting null always succeeds.
            pairs[i + 1] = value == null || value instanceof Serializable ? (Serializable) value : String.valueOf(value);
            // The listener array holds the same keys and values, typed Object[] as the static
            // listener call takes them.
            listenerPairs[i] = pairs[i];
            listenerPairs[i + 1] = pairs[i + 1];
            i += 2;
        }
        for (EventTracker tracker : trackers) {
            // Trackers receive the enum constant itself together with the flattened pairs.
            tracker.logEvent(event, pairs);
        }
        // The listener gets the readable name, such as "MARKET SHOW BAND", instead of the
        // constant.
        analytics.Analytics.trackEvent(event.name, listenerPairs);
    }

    /** One tracked event and its properties. */
    public static final class TrackedEvent {
        public final AnalyticsEvent event;
        /**
         * This is the map as recorded, after the campaign merge; because it was not copied, any
         * later change to it shows here.
         */
        public final Map<String, Object> properties;

        TrackedEvent(AnalyticsEvent event, Map<String, Object> properties) {
            this.event = event;
            this.properties = properties;
        }
    }

    /** How the user signed up or in. */
    public enum LoginMethod {
        /**
         * setLoginMethod stores these constant names, so they are the values that end up under
         * "Login method".
         */
        FACEBOOK,
        GOOGLE,
        EMAIL
    }

    /** The user categories analytics groups users by. */
    public enum Category {
        /**
         * trackCategory and trackUser store these constant names as the property values.
         */
        MAGIC_LINK,
        UNREGISTERED
    }

    /**
     * The events the app tracks; name is the event's readable name, e.g. "MARKET SHOW BAND", with a
     * double underscore read as " - ".
     */
    public enum AnalyticsEvent {
        /**
         * The constant names feed both what the trackers receive and the readable name, so
         * renaming a constant renames the reported event.
         */
        ADD_FRIENDS_SCREEN_SHOW,
        ADVENTURE_CHAPTER_ACTION,
        ALTERNATIVE_WINE_DIALOG_ACTION,
        ALTERNATIVE_WINE_DIALOG_SHOW,
        ALTERNATIVE_WINE_SHOW_WINE,
        ANOTHER_PROFILE_SCREEN_SHOW,
        API_RESPONSES_ERROR,
        APP_BACKGROUND,
        APP_CONTENT_REPORT,
        APP_LAUNCH,
        APP_LINK_HANDLE,
        APP_LOGIN_FIX,
        APP_NAVBAR_SHOPPING_CART,
        APP_PRITARO_ACTION,
        AUTHORIZATION_LAUNCH,
        /**
         * Mixed case is kept because only underscores are replaced, so this gives "App Banner
         * Action".
         */
        App_Banner_Action,
        App_Banner_Show,
        BUYING_OPTIONS_BUTTON_ONLINE_MERCHANT,
        CAMERA_FLOW_ANALYZING_FEEDBACK_HELP,
        CAMERA_FLOW_ANALYZING_FEEDBACK_RETAKE,
        CAMERA_FLOW_SCREEN_SHOW,
        CAMERA_FLOW_SEARCH_SUCCESS,
        /**
         * A double underscore becomes a dash, so this reads "CAMERA FLOW - BUTTON CONTINUE".
         */
        CAMERA_FLOW__BUTTON_CONTINUE,
        CAMERA_FLOW__BUTTON_DISCARD,
        CAMERA_FLOW__BUTTON_HELP,
        CAMERA_FLOW__BUTTON_RETAKE,
        CAMPAIGN_ACTION,
        CAMPAIGN_SHOW,
        CAMPAIGN_VOUCHER_CODE_ACTION,
        CAMPAIGN_VOUCHER_CODE_CHECKOUT_REMINDER_ACTION,
        CAMPAIGN_VOUCHER_CODE_CHECKOUT_REMINDER_CLOSE,
        CAMPAIGN_VOUCHER_CODE_CHECKOUT_REMINDER_SHOW,
        CAMPAIGN_VOUCHER_CODE_COUPON_AUTO_APPLIED_ACTION,
        CAMPAIGN_VOUCHER_CODE_REMINDER_CLOSE,
        CAMPAIGN_VOUCHER_CODE_REMINDER_SHOW,
        CARTS_OVERVIEW_BUTTON_BROWSE_MARKET,
        CARTS_OVERVIEW_SCREEN_SHOW,
        CART_BUTTON_BROWSER_MERCHANT,
        CART_BUTTON_CHECKOUT,
        CART_BUTTON_CONTINUE_SHOPPING_SINGLE_CART,
        CART_BUTTON_CONTINUE_SHOPPING_UPSELL,
        CART_BUTTON_DELETE_CART,
        CART_BUTTON_REMOVE_WINE,
        CART_SCREEN_SHOW,
        CART_UPSELL_BAND,
        CHECKOUT_ADDRESS_CONFIRMATION_BACK,
        CHECKOUT_ADDRESS_CONFIRMATION_CONTINUE,
        CHECKOUT_ADDRESS_CONFIRMATION_EDIT_ADDRESS_CLICK,
        CHECKOUT_ADDRESS_CONFIRMATION_SHOW,
        CHECKOUT_FLOW_ANDROID_PAY_SUCCESS,
        CHECKOUT_FLOW_BUTTON_ADD_COUPON,
        CHECKOUT_FLOW_BUTTON_ANDROID_PAY,
        CHECKOUT_FLOW_BUTTON_APPLY_COUPON,
        CHECKOUT_FLOW_BUTTON_PLACE_ORDER,
        CHECKOUT_FLOW_BUTTON_SCAN_YOUR_CARD,
        CHECKOUT_FLOW_SHIPPING_DETAILS_SCREEN_LOCATION_FOUND,
        CHECKOUT_FLOW_SHOW_BILLING_DETAILS_SCREEN,
        CHECKOUT_FLOW_SHOW_ORDER_CONFIRMATION_SCREEN,
        CHECKOUT_FLOW_SHOW_REVIEW_ORDER_SCREEN,
        CHECKOUT_FLOW_SHOW_SHIPPING_DETAILS_SCREEN,
        CHECKOUT_FLOW_SIGN_UP_COMPLETE,
        CHECKOUT_FLOW_SIGN_UP_EXISTING_ACCOUNT,
        CHECKOUT_PICKUP_LOCATIONS_ACTION,
        CHECKOUT_PICKUP_LOCATIONS_SHOW,
        COMPARE_CAMERA_FLOW_BUTTON_HELP,
        COMPARE_CAMERA_FLOW_COMPARE_ADD,
        COMPARE_CAMERA_FLOW_COMPARE_ALL,
        COMPARE_CAMERA_FLOW_COMPARE_EDIT,
        COMPARE_CAMERA_FLOW_COMPARE_REMOVE,
        COMPARE_CAMERA_FLOW_COMPARE_RETRY,
        COMPARE_CAMERA_FLOW_RESPONSE_SCAN,
        CREATE_ACCOUNT_BUTTON_BACK,
        CREATE_ACCOUNT_BUTTON_FB,
        CREATE_ACCOUNT_BUTTON_FORGOT_PWD,
        CREATE_ACCOUNT_BUTTON_GOOGLE,
        CREATE_ACCOUNT_BUTTON_NEED_HELP,
        CREATE_ACCOUNT_BUTTON_NEXT,
        CREATE_ACCOUNT_ERROR_EMAIL_EXISTS,
        CREATE_ACCOUNT_ERROR_EMAIL_INVALID,
        CREATE_ACCOUNT_SCREEN_SHOW,
        CREATE_ACCOUNT_SOCIAL_FAIL,
        ENGAGEMENT_CARD_BUTTON_ACTION,
        ENGAGEMENT_CARD_BUTTON_DISMISS,
        ENGAGEMENT_CARD_SCREEN_SHOW,
        EXPLORER_SEARCH_RESULTS_BUTTON_FILTER,
        EXPLORE_BUTTON_FIND_WINES,
        FEED_TOP_STORIES_CALCULATED,
        FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW,
        FOLLOW_FRIENDS_ACTIVATIONS_UNFOLLOW,
        FOLLOW_FRIENDS_INVITE_BUTTON,
        FRIENDS_FEED_SCROLLED,
        FRIENDS_STORIES_NEW,
        FULL_FILTERS_LIST_BUTTON_FILTER_VALUE,
        FULL_FILTERS_LIST_BUTTON_FIND_WINES,
        FULL_FILTERS_LIST_BUTTON_ZERO_MODAL,
        HOME_ACTIVATIONS_LIKE,
        HOME_ACTIVATIONS_WISHLISTED,
        HOME_BUTTON_EXPAND_ALL,
        HOME_BUTTON_LIKES_AND_COMMENTS,
        HOME_BUTTON_WEB_CONTENT,
        LABEL_CAPTURED,
        MARKET_ACTION_BAND,
        MARKET_ONBOARDING_ACTION,
        MARKET_ONBOARDING_SHOW,
        MARKET_SHOW_BAND,
        MERCHANT_STOREFRONT_SHOW_BAND,
        MY_WINES_BUTTON_SEARCH,
        NEW_PASSWORD_BUTTON_CANCEL,
        NEW_PASSWORD_BUTTON_SEND,
        NEW_PASSWORD_SCREEN_SHOW,
        NEW_PROFILE_BUTTON_ADD_PHOTO,
        NEW_PROFILE_BUTTON_BACK,
        NEW_PROFILE_BUTTON_COUNTRY,
        NEW_PROFILE_BUTTON_DONE,
        NEW_PROFILE_BUTTON_LANGUAGE,
        NEW_PROFILE_BUTTON_LOGIN,
        NEW_PROFILE_BUTTON_STATE,
        NEW_PROFILE_ERROR_EMAIL_EXISTS,
        NEW_PROFILE_SCREEN_SHOW,
        NOTIFICATION_CENTER_BUTTON_MARK_ALL_AS_READ,
        NOTIFICATION_CENTER_BUTTON_NOTIFICATION,
        NOTIFICATION_CENTER_BUTTON_SETTINGS,
        NOTIFICATION_CENTER_SCREEN_SHOW,
        ORDER_HISTORY_ACTION_BUTTON,
        ORDER_HISTORY_BUY_AGAIN,
        ORDER_HISTORY_CANCEL_DONE,
        ORDER_HISTORY_CARTS_OVERVIEW,
        ORDER_HISTORY_ORDERS_SHOW,
        ORDER_HISTORY_ORDER_DETAILS,
        ORDER_HISTORY_REORDER_DONE,
        OVERFLOW_MENU_SHARE_APP,
        PROFILE_BAND_ACTION,
        PROFILE_BAND_SHOW,
        PROFILE_BUTTON_LIST_ITEM,
        PROFILE_BUTTON_REGISTER_NOW,
        PROFILE_BUTTON_SETTINGS,
        PROFILE_BUTTON_SOCIAL,
        PROFILE_MENU_BUTTON_NOTIFICATION,
        PROFILE_ONBOARDING_ACTION,
        PROFILE_ONBOARDING_SHOW,
        PROFILE_TASTE_ACTION,
        PROFILE_TASTE_SHOW,
        PUSH_NOTIFICATION_OPEN,
        QUANTITY_PICKER_BUTTON_ADD_TO_CART,
        REGISTER_BUTTON_BACK,
        REGISTER_BUTTON_FB,
        REGISTER_BUTTON_GOOGLE,
        REGISTER_SCREEN_SHOW,
        REGISTER_SOCIAL_FAIL,
        REMINDERS_GUIDE_ACTIVATED,
        REMINDERS_GUIDE_SHOW,
        SEARCH_BUTTON_CHANGE_VIEW,
        SEARCH_BUTTON_EXPLORE,
        SEARCH_BUTTON_LEARN,
        SEARCH_BUTTON_SEARCH,
        SEARCH_CARD_SHOW,
        SEARCH_COUNTRY_OPEN,
        SEARCH_EXPLORE_OPEN,
        SEARCH_GRAPE_OPEN,
        SEARCH_QUERY_ACTION,
        SEARCH_SUGGESTION_ACTION,
        SEARCH_SUGGESTION_ALL_ACTION,
        SEARCH_SUGGESTION_SHOW,
        SEARCH_WINETYPE_OPEN,
        SETTINGS_BUTTON_DELETE,
        SETTINGS_BUTTON_SIGN_OUT,
        SETTINGS_RATING_REMINDER_SHOW,
        SETTINGS_START_IN_CHANGE,
        SET_PASSWORD_BUTTON_CANCEL,
        SET_PASSWORD_BUTTON_DONE,
        SET_PASSWORD_SCREEN_SHOW,
        SHOWCASE_SCREEN_BUTTON_CREATE_ACCOUNT,
        SHOWCASE_SCREEN_BUTTON_EMAIL,
        SHOWCASE_SCREEN_BUTTON_FB,
        SHOWCASE_SCREEN_BUTTON_GOOGLE,
        SHOWCASE_SCREEN_BUTTON_LOGIN,
        SHOWCASE_SCREEN_BUTTON_NO_ACCOUNT,
        SHOWCASE_SCREEN_SHOW,
        SHOWCASE_SOCIAL_FAILED,
        SIGN_IN_BUTTON_BACK,
        SIGN_IN_BUTTON_GOOGLE,
        SIGN_IN_BUTTON_NEED_HELP,
        SIGN_IN_BUTTON_SIGN_IN,
        /**
         * The double underscore makes this "SIGN IN BUTTON - FORGOT YOUR PASSWORD".
         */
        SIGN_IN_BUTTON__FORGOT_YOUR_PASSWORD,
        SIGN_IN_ERROR_NON_EXIST_EMAIL,
        SIGN_IN_ERROR_NON_INVALID_EMAIL,
        SIGN_IN_SCREEN_SCREEN_SHOW,
        SIGN_IN_SOCIAL_FAIL,
        SIGN_UP_WITH_EMAIL_BUTTON_BACK,
        SIGN_UP_WITH_EMAIL_BUTTON_NEXT,
        SOLTATOR_CHECKOUT_ADDRESS_FINDER_SELECT,
        SOLTATOR_CHECKOUT_ADDRESS_FINDER_SHOW,
        START_SCREEN_BUTTON_SIGN_IN_WITH_FACEBOOK,
        START_SCREEN_LOGIN_AUTOLOGIN,
        STATE_CODE_REQUEST_ACTION,
        STATE_CODE_REQUEST_SHOW,
        STORE_HOME_PAGE_EASTER_EGG,
        SURVEY_ACTION,
        SURVEY_SHOW,
        TAB_BAR_BUTTON_EXPLORE,
        TAB_BAR_BUTTON_HOME,
        TAB_BAR_BUTTON_MY_WINES,
        TAB_BAR_BUTTON_RECOMMENDATIONS,
        TAKEOVER_BANNER_ACTION,
        TASTE_SUMMARY_EDIT_SUBMIT,
        TASTE_SUMMARY_STRUCTURE_FEEDBACK_SUBMIT,
        TOP_LIST_SCREEN_SHOW,
        VERIFY_ACCOUNT_BUTTON_BACK,
        VERIFY_ACCOUNT_BUTTON_FORGOT_PWD,
        VERIFY_ACCOUNT_BUTTON_SIGN_IN,
        VERIFY_ACCOUNT_SCREEN_SHOW,
        WHY_NOT_REGISTER_BUTTON_BACK,
        WHY_NOT_REGISTER_BUTTON_SKIP,
        WINE_ACTIVATION_ADDED_PLACE,
        WINE_BUTTON_ADD_DRINKING_WINDOW,
        WINE_BUTTON_ADD_FRIENDS,
        WINE_BUTTON_ADD_PERSONAL_NOTE,
        WINE_BUTTON_ADD_TO_WISHLIST,
        WINE_BUTTON_BUY,
        WINE_BUTTON_EDIT,
        WINE_BUTTON_GRAPES,
        WINE_BUTTON_TRANSLATE,
        WINE_CLUB_MANAGEMENT_ACTION,
        WINE_CLUB_MANAGEMENT_SHOW,
        WINE_CLUB_SIGNUP_ACTION,
        WINE_CLUB_SIGNUP_DISCOUNT,
        WINE_CLUB_SIGNUP_SHOW,
        WINE_CLUB_TASTE_ACTION,
        WINE_CLUB_TASTE_SHOW,
        WINE_EDIT_ADD_WINE,
        WINE_EDIT_CHOSEN_WINE,
        WINE_EDIT_SEARCH,
        WINE_FEW_RATINGS_ACTIVATED,
        WINE_FOOTER_ACTION,
        WINE_FOOTER_SHOW,
        WINE_LIST_BUTTON_PRESS,
        WINE_LIST_BUTTON_SORT_AND_FILTER,
        WINE_LIST_SCREEN_SHOW,
        WINE_MEET_WINERY_OPEN,
        WINE_MERCHANDIZING_PRITARO_ACTION,
        WINE_RATING_ACTION,
        WINE_RATING_SHOW,
        WINE_RETAILERS_RESPONSE,
        WINE_SCREEN_ACTION,
        WINE_SIMILAR_WINES_SHOW,
        WINE_SIMILAR_WINES_SHOW_ALL,
        WINE_SIMILAR_WINES_WINE,
        WINE_STYLE_SWITCH_INTERESTING_FACTS,
        WINE_SWITCH_RATE,
        WINE_TAB_CHANGE,
        WLS_CAMERA_FLOW_BUTTON_CANCEL,
        WLS_CAMERA_FLOW_BUTTON_DISCARD,
        WLS_CAMERA_FLOW_BUTTON_HELP,
        WLS_CAMERA_FLOW_BUTTON_NEED_MORE_HELP,
        WLS_CAMERA_FLOW_BUTTON_RETAKE,
        WLS_CAMERA_FLOW_BUTTON_USE,
        WLS_CAMERA_FLOW_RESPONSE_SCAN_RESULT,
        ZIP_CODE_REQUEST_ACTION,
        ZIP_CODE_REQUEST_SHOW;

        /**
         * This is a field, separate from Enum's final name() method: name() returns the constant's
         * name, and this field holds the readable form.
         */
        public final String name;

        AnalyticsEvent() {
            // "__" must be replaced first; doing single underscores first would turn
            // CAMERA_FLOW__BUTTON_CONTINUE into "CAMERA FLOW  BUTTON CONTINUE", with two spaces
            // and no dash.
            this.name = name().replace("__", " - ").replace('_', ' ');
        }
    }
}
