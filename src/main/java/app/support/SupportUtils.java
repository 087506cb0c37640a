/*
 * Collects support-case data and hands it to callbacks. submitCase fills a map of case fields from
 * stored user preferences, the current locale and device build details, then passes it once to a
 * CaseFieldsCallback. openCaseForm first builds a prefilled list of form fields and submits with
 * flag value 2, while openChat submits with flag value 1 and an optional cart id. addFormFields
 * filters chat items into a form by login state, and the nested interfaces are the callbacks the
 * other classes here implement, with ChatCallback driven by ChatStarter.
 */
package app.support;

import text.ColorBuilder;

import android.app.Activity;
import android.os.Build;

import caseoptions.Country;
import caseoptions.Topic;
import chat.ChatConfiguration;
import chatservice.ServiceClient;
import app.dispatch2.LoadMoreListener;
import app.feed.CommentMenuListener;
import form.ChatItem;
import form.Form;
import form.FormField;
import formfields.PicklistField;
import formfields.TextField;
import types.TypeReference;
import widget.Ticket;

import com.soltator.CoreApplication;
import com.soltator.android.R;

import eventstore.UpsellingFragmentEntryPoint;

import flags.FeatureFlags;

import regex.RegexPatterns;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Pattern;

public final class SupportUtils {

    /**
     * Languages in this list are accepted as they are for the case language code; any other
     * language is reported as en.
     */
    public static final List<String> supportedLanguages = app.http.AccountSession.supportedLanguages;

    /**
     * Maps lowercase country keys to deployment id placeholders, and two keys share the US
     * placeholder. The map is an anonymous raw HashMap subclass filled in its instance
     * initializer.
     */
    public static final HashMap countryRecordTypes = new HashMap() { {
        this.put("au", "DEPLOYMENT_ID_AU");
        this.put("be_fr", "DEPLOYMENT_ID_BE_FR");
        this.put("be_nl", "DEPLOYMENT_ID_BE_NL");
        this.put("br", "DEPLOYMENT_ID_BR");
        this.put("ca", "DEPLOYMENT_ID_CA");
        this.put("dk", "DEPLOYMENT_ID_DK");
        this.put("fr", "DEPLOYMENT_ID_FR");
        this.put("de", "DEPLOYMENT_ID_DE");
        this.put("hk", "DEPLOYMENT_ID_HK");
        this.put("ie", "DEPLOYMENT_ID_IE");
        this.put("it", "DEPLOYMENT_ID_IT");
        this.put("nl", "DEPLOYMENT_ID_NL");
        this.put("sg", "DEPLOYMENT_ID_SG");
        this.put("es", "DEPLOYMENT_ID_ES");
        this.put("se", "DEPLOYMENT_ID_SE");
        this.put("ch", "DEPLOYMENT_ID_CH");
        this.put("gb", "DEPLOYMENT_ID_GB");
        this.put("us", "DEPLOYMENT_ID_US");
        this.put("", "DEPLOYMENT_ID_US");
    } };

    static {
        new TypeReference<HashMap<String, String>>() {};
    }

    /**
     * Email plus the names selects the fields kept for a user who is not logged in; the names
     * alone are the fields dropped for one who is.
     */
    public static final List<String> emailNameFields = Arrays.asList(new String[]{"Email", "FirstName", "LastName"});
    public static final List<String> nameFields = Arrays.asList(new String[]{"FirstName", "LastName"});

    /**
     * Example traces: logged in, an Email item passes, is named SuppliedEmail and is neither
     * required nor masked; logged in, FirstName is skipped; logged out, Email passes as Email,
     * required and masked; logged out, Phone is skipped. Fields are appended to formBuilder.fields
     * in item order.
     */
    public static void addFormFields(List<ChatItem> itemList, Form.Builder formBuilder, boolean isLoggedIn) {
        for (ChatItem item : itemList) {
            // && binds tighter than ||, so this reads as two whole alternatives, one for each
            // login state.
            if (isLoggedIn && !nameFields.contains(item.name) || !isLoggedIn && emailNameFields.contains(item.name)) {
                FormField.Builder formFieldBuilder = new FormField.Builder();
                formFieldBuilder.required = !isLoggedIn && "Email".equals(item.name);
                formFieldBuilder.masked = !isLoggedIn && "Email".equals(item.name);
                formFieldBuilder.editable = true;
                String name = isLoggedIn && "Email".equals(item.name) ? "SuppliedEmail" : item.name;
                Pattern pattern = RegexPatterns.DEFAULT;
                // An item with a null name passes the filter only when logged in, and then throws
                // here, because the computed name is checked before the field is built.
                Objects.requireNonNull(name);
                Objects.requireNonNull(item);
                formFieldBuilder.name = name;
                formFieldBuilder.item = item;
                FormField formField = new FormField(formFieldBuilder);
                formBuilder.fields.add(formField);
            }
        }
    }

    /**
     * Each call builds a new map and calls handler.onFields on the calling thread once all fields
     * are set; flags is only read through FeatureFlags.matches with 1 and 2.
     */
    public static void submitCase(String orderId, int flags, Long cartId, CaseFieldsCallback handler) {
        HashMap fields = new HashMap();
        // Identity fields are added only when profile_modified is true; a missing userId is
        // written as 0 and missing strings as empty.
        if (CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false)) {
            fields.put("User_ID__c", Long.toString(CoreApplication.instance.getWineListPreferences().getLong("userId", 0L)));
            fields.put("User_Email__c", CoreApplication.instance.getWineListPreferences().getString("prefs_email", ""));
            fields.put("User_Name__c", CoreApplication.instance.getWineListPreferences().getString("pref_key_first_name", ""));
            fields.put("User_Lastname__c", CoreApplication.instance.getWineListPreferences().getString("pref_key_last_name", ""));
            // When 2 matches, the same preference values are repeated under Email, FirstName and
            // LastName.
            if (FeatureFlags.matches(2, flags)) {
                fields.put("Email", CoreApplication.instance.getWineListPreferences().getString("prefs_email", ""));
                fields.put("FirstName", CoreApplication.instance.getWineListPreferences().getString("pref_key_first_name", ""));
                fields.put("LastName", CoreApplication.instance.getWineListPreferences().getString("pref_key_last_name", ""));
            }
        }

        fields.put("User_Alias__c", CoreApplication.instance.getWineListPreferences().getString("pref_key_alias", ""));
        fields.put("User_Country_Code__c", CoreApplication.instance.getWineListPreferences().getString("pref_key_country", ""));
        fields.put("User_State_Code__c", CoreApplication.instance.getWineListPreferences().getString("pref_key_state", ""));
        // Example: a language absent from supportedLanguages is sent as en here, while the device
        // language code below keeps the raw value.
        String locale = app.locale.LocaleProvider.getInstance().getLanguage();
        fields.put("User_Language_Code__c", !supportedLanguages.contains(locale) ? "en" : locale);
        fields.put("User_Type__c", "Customer");
        fields.put("User_Type_Customer__c", "Customer");
        long userId = CoreApplication.getCurrentUserId();
        // The registration date and admin link are added only for a positive user id. The stored
        // millisecond value is formatted in UTC with a literal Z, so the default 0 formats as the
        // start of the epoch.
        if (userId > 0L) {
            long registrationDate = CoreApplication.instance.getWineListPreferences().getLong("prefs_registration_date", 0L);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            fields.put("User_Register_Date__c", dateFormat.format(registrationDate));
            fields.put("Link_To_User_Admin__c", "https://user-admin.winestore.example/users/" + userId);
        }

        // Built by appending the stored SEO name to the base address; an empty name leaves the
        // base address alone.
        fields.put("User_SEO_URL__c", ColorBuilder.newStringBuilder("http://www.winestore.example/users/").append(CoreApplication.instance.getWineListPreferences().getString("prefs_seo_name", "")).toString());
        fields.put("Device_Platform__c", "Android");
        fields.put("Device_OS_Version__c", String.valueOf(Build.VERSION.SDK_INT));
        fields.put("Device_App_Version__c", "2022.30.0");
        // Brand and model joined by one space.
        fields.put("Device_User_Agent__c", Build.BRAND + " " + Build.MODEL);
        fields.put("Device_Country_Code__c", app.locale.LocaleProvider.getInstance().getLocale().getCountry());
        fields.put("Device_Language_Code__c", app.locale.LocaleProvider.getInstance().getLanguage());
        // The order link is added only for a non-null order id.
        if (orderId != null) {
            fields.put("Link_To_Qa_Dashboard__c", "https://www.winestore.example/qa-dashboard/orders/" + orderId);
        }

        // 1 is tested first, so when both 1 and 2 match, the origin is App-Form; when neither
        // matches, no origin is set.
        if (FeatureFlags.matches(1, flags)) {
            fields.put("Case_Origin__c", "App-Form");
        } else if (FeatureFlags.matches(2, flags)) {
            fields.put("Case_Origin__c", "App-Chat");
        }

        if (cartId != null) {
            fields.put("Cart_ID__c", cartId.toString());
        }

        // Subject is sent empty when 2 matches.
        if (FeatureFlags.matches(2, flags)) {
            fields.put("Subject", "");
        }

        fields.put("RecordTypeId", "RECORD_TYPE_ID");
        handler.onFields(fields);
    }

    /**
     * Builds an UpsellingFragmentEntryPoint from the brand, scope, activity and a LoadMoreListener
     * made with 14, then calls a on a b_2 wrapper made with 16, passing the support address.
     */
    public static void openSupport(Activity activity, SupportBrand brand, UserScope scopeCase) {
        LoadMoreListener listener = new LoadMoreListener(activity, 14);
        UpsellingFragmentEntryPoint fragment = new UpsellingFragmentEntryPoint(brand, scopeCase, activity, listener);
        com.facebook.appevents.ml.b_2 url = new com.facebook.appevents.ml.b_2(fragment, 16);
        url.a("https://support.winestore.example/support");
    }

    /**
     * Fields are built in this order: email, first name, last name, topic, country and order id,
     * and each carries a mapping equal to its field key. The list and a CommentMenuListener over
     * callback, activity and orderId go into the c_2 passed to submitCase with 2 and no cart id.
     */
    public static void openCaseForm(String orderId, Activity activity, ChatCallback callback) {
        CommentMenuListener handler = new CommentMenuListener(callback, activity, orderId);
        List fields = new ArrayList();
        TextField.Builder emailBuilder = new TextField.Builder();
        emailBuilder.required = true;
        emailBuilder.inputType = 32;
        // The email is prefilled only when profile_modified is true, while the names below are
        // always read from preferences.
        emailBuilder.initialValue = !CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false) ? "" : CoreApplication.instance.getWineListPreferences().getString("prefs_email", "");
        emailBuilder.addMapping("Email");
        fields.add(emailBuilder.build(activity.getString(R.string.email), "Email"));
        TextField.Builder firstNameBuilder = new TextField.Builder();
        firstNameBuilder.required = true;
        firstNameBuilder.initialValue = CoreApplication.instance.getWineListPreferences().getString("pref_key_first_name", "");
        firstNameBuilder.addMapping("FirstName");
        fields.add(firstNameBuilder.build(activity.getString(R.string.first_name), "FirstName"));
        TextField.Builder lastNameBuilder = new TextField.Builder();
        lastNameBuilder.required = true;
        lastNameBuilder.initialValue = CoreApplication.instance.getWineListPreferences().getString("pref_key_last_name", "");
        lastNameBuilder.addMapping("LastName");
        fields.add(lastNameBuilder.build(activity.getString(R.string.last_name), "LastName"));
        PicklistField.Builder topicBuilder = new PicklistField.Builder();
        topicBuilder.required = true;
        PicklistField.PicklistOption firstOption = null;

        // Every topic becomes an option and the first constant is selected; with no constants the
        // selection stays null.
        for (Topic topic : Topic.values()) {
            PicklistField.PicklistOption opt = new PicklistField.PicklistOption(activity.getString(topic.titleRes), topic.value);
            topicBuilder.options.add(opt);
            if (firstOption == null) {
                firstOption = opt;
            }
        }

        topicBuilder.selected = firstOption;
        topicBuilder.mappings.add("Topic__c");
        fields.add(topicBuilder.build(activity.getString(R.string.topic), "Topic__c"));
        PicklistField.Builder countryBuilder = new PicklistField.Builder();
        countryBuilder.required = true;
        PicklistField.PicklistOption defaultOption = null;

        for (Country country : Country.values()) {
            PicklistField.PicklistOption opt = new PicklistField.PicklistOption(activity.getString(country.titleRes), country.value);
            countryBuilder.options.add(opt);
            // Selects the first country whose non-null code equals the stored country preference;
            // that preference is read again on each pass.
            if (defaultOption == null && country.code != null && country.code.equals(CoreApplication.instance.getWineListPreferences().getString("pref_key_country", ""))) {
                defaultOption = opt;
            }
        }

        // With no match, an Other option is selected; it is created here and is not added to the
        // option list.
        if (defaultOption == null) {
            defaultOption = new PicklistField.PicklistOption(activity.getString(Country.OTHER.titleRes), "Other");
        }

        countryBuilder.selected = defaultOption;
        countryBuilder.mappings.add("Country__c");
        fields.add(countryBuilder.build(activity.getString(R.string.country), "Country__c"));
        TextField.Builder orderBuilder = new TextField.Builder();
        orderBuilder.required = false;
        // The order id field is optional and starts from orderId, which may be null.
        orderBuilder.initialValue = orderId;
        orderBuilder.addMapping("Primary_Order_ID__c");
        fields.add(orderBuilder.build(activity.getString(R.string.order_id_title), "Primary_Order_ID__c"));
        submitCase(orderId, 2, null, new com.facebook.share.internal.c_2(fields, handler, 9));
    }

    public static void openChat(String orderId, Activity activity, Long cartId) {
        // Submits with 1 and hands the fields to an e_2 built with the activity and 14.
        submitCase(orderId, 1, cartId, new com.facebook.login.e_2(activity, 14));
    }

    public interface ExtraMarker {
    }

    public interface CaseFieldsCallback {
        void onFields(java.util.Map<String, String> fields);
    }

    /**
     * Implemented by DefaultChatCallback and ChatButtonVisibility; ChatStarter calls one of the
     * two methods according to the session state.
     */
    public interface ChatCallback {
        void onChatStart(ChatConfiguration config, Activity activity);

        void onChatFallback(String orderId, Activity activity);
    }

    public interface ProfileCallback {
        void onResult(ServiceClient client);
    }

    public interface TicketCallback {
        void onTicket(Ticket ticket);
    }

    /**
     * SupportSessionStarter casts its Marker to RequestArgs, so the instances passed there must be
     * RequestArgs.
     */
    public interface Marker {
    }
}
