/*
 * Builds the settings screen from the settings XML on the "wine_list" shared preferences and keeps
 * its rows in step with that store. onCreatePreferences fills the lists (US states, languages, and
 * countries sorted by a collator), binds summaries through PreferenceSummaryProvider, shows either
 * the profile rows or only the contact row, and registers five shared-preference listeners. The
 * account and general listeners, built in the constructor, react to changed keys by refreshing
 * rows, applying a locale or dark mode, emptying cached tables or starting the rating prompt. The
 * listeners are unregistered in onDestroy or when a StatusHolder event arrives over EventBus,
 * which the fragment receives only between onStart and onStop. The privacy and notification-group
 * screens replace the shown screen in place, and RatingPromptTask moves from its Timer thread to
 * the main thread before showing one of two rating dialogs.
 */
package com.soltator.settings;

import androidx.work.ExistingWorkPolicy;

import app.analytics.event.Analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;
import androidx.work.Data;

import app.checkout.CheckoutErrorListener;

import com.soltator.CoreApplication;
import com.soltator.LanguageNames;
import com.soltator.camera.ImportProfilePictureActivity;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.dialogfragments.HowToImproveDialogFragment;
import com.soltator.dialogfragments.ShareRatingDialogFragment;
import com.soltator.jsonModels.Notification;
import com.soltator.jsonModels.UserRole;
import com.soltator.viewModels.SettingsViewModel;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.UpdateUserBackgroundImageWorker;

import app.misc.CountryRepository;
import app.misc.MessageUtils;
import app.misc.SupportLauncher;

import compat.ColorResources;

import app.database.AppDatabaseHelper;

import app.checkout.state.BackgroundImageUpdatedEvent;
import app.checkout.state.HeaderRefreshEvent;
import events.ListRefreshEvent;
import events.ScreenRefreshEvent;
import app.checkout.state.StatusHolder;

import flags.FeatureFlags;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.text.Collator;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import jobs.AppJobs;
import jobs.JobConstants;

import app.checkout2.LegalTermsHelper;

import app.locale.LocaleProvider;

import logging.LogUtil;

import app.market.section.MarketSettingsHelper;


import network.NetworkUtils;

import org.greenrobot.eventbus.ThreadMode;

import app.browse.ClickRouter;
import app.dispatch3.CallbackHandler;
import app.settings.handlers.LocaleChangeRecreateListener;
import app.settings.handlers.NotificationDeviceListener;
import app.settings.handlers.NotificationEmailListener;
import app.ui.ProfileBackgroundClickListener;
import app.settings.handlers.RatingReminderInterval;
import app.settings.handlers.SettingsFragmentPrefsListener;
import app.settings.handlers.SettingsSyncListener;

import app.http.AccountSession;


import soltator.web.app.R;

public class SettingsFragment2 extends PreferenceFragmentCompat implements
		PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback, PreferenceFragmentCompat.OnPreferenceStartScreenCallback,
		ShareRatingDialogFragment.Callback {

	/**
	 * Character limits passed to the edit dialogs in onPreferenceDisplayDialog: 50 for the alias
	 * and names, 100 for the bio and website.
	 */
	public static final Integer ALIAS_MAX_LENGTH = 50;
	public static final Integer BIO_MAX_LENGTH = 100;
	public static final Integer NAME_MAX_LENGTH = ALIAS_MAX_LENGTH;

	/**
	 * Keys whose stored value accountPreferenceListener copies back into the matching text or list
	 * row, so a change written to the store shows on screen.
	 */
	public static final List<String> EDITABLE_PREFERENCE_KEYS = Arrays
			.asList("pref_key_logo", "pref_key_first_name",
					"pref_key_last_name", "pref_key_bio", "pref_key_website",
					"pref_key_alias", "pref_key_country", "pref_key_state");

	/**
	 * The three activity-visibility boxes act as one choice. They are looked up only on the
	 * profile branch of onCreatePreferences and stay null otherwise, which makes
	 * updateActivityVisibility stop early.
	 */
	public CheckBoxPreference activityVisibilityAll;

	public CheckBoxPreference activityVisibilityAuthorized;

	public CheckBoxPreference activityVisibilityNone;
	/**
	 * Built in the constructor and registered in onCreatePreferences, like
	 * generalPreferenceListener; both are set to null once unregistered, so a later unregistration
	 * is skipped.
	 */
	public SharedPreferences.OnSharedPreferenceChangeListener accountPreferenceListener;

	/**
	 * Bound only on the profile branch of onCreatePreferences and null elsewhere, which
	 * updateProfileBackground checks.
	 */
	public ProfileBackgroundPreference profileBackgroundPreference;

	public SharedPreferences.OnSharedPreferenceChangeListener generalPreferenceListener;

	/**
	 * Main-looper handler that brings RatingPromptTask onto the UI thread and runs the delayed
	 * work after a dark-mode change or a deep link.
	 */
	public Handler mainHandler;
	/**
	 * Holds the screen that was shown before onPreferenceStartScreen replaced it with a nested
	 * one.
	 */
	public PreferenceScreen currentScreen;
	public SettingsSyncListener profilePreferenceListener;
	public SettingsFragmentPrefsListener socialPreferenceListener;
	public SharedPreferences preferences;
	public PreferenceSummaryProvider summaryProvider;
	/**
	 * Runs RatingPromptTask on the timer's own thread and is cancelled in onDestroy. A TimerTask
	 * can be scheduled only once, so a fresh task is made before each rescheduling.
	 */
	public Timer promptTimer = new Timer();
	public RatingPromptTask promptTask = new RatingPromptTask();

	/**
	 * Stores the role names as a string set under prefs_user_roles, skipping roles with a null id;
	 * duplicate ids collapse into one entry. A null or empty list removes the key.
	 * onCreatePreferences reads the set to pick the support row's title: a set holding BETA gives
	 * the beta-tester title.
	 */
	public static void saveUserRoles(final List<UserRole> userRoles) {
		if (userRoles != null && !userRoles.isEmpty()) {
			SharedPreferences userPrefs = CoreApplication.instance
					.getWineListPreferences();
			Set<String> stringSet = new HashSet<>();

			for (UserRole userRole : userRoles) {
				if (userRole.id != null) {
					stringSet.add(userRole.id.name());
				}
			}

			userPrefs.edit().putStringSet("prefs_user_roles", stringSet).apply();
		} else {
			CoreApplication.instance.getWineListPreferences().edit()
					.remove("prefs_user_roles").apply();
		}
	}

	/**
	 * Created in onAttach from the host activity and registered first in onCreatePreferences.
	 */
	public LocaleChangeRecreateListener userPreferenceListener;

	/**
	 * Only builds the listeners and the summary provider; nothing is registered until
	 * onCreatePreferences.
	 */
	public SettingsFragment2() {
		mainHandler = new Handler(Looper.getMainLooper());

		accountPreferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

			@Override
			public final void onSharedPreferenceChanged(
					final SharedPreferences sharedPreferences, final String key) {
				// Nothing is updated while the fragment is not added to an activity, because the
				// rows and getActivity are used below.
				if (!SettingsFragment2.this.isAdded()) {
					return;
				}

				Object preference;
				if ("pref_key_activity_visibility".equals(key)) {
					SettingsFragment2.this.updateActivityVisibility();
				} else if ("pref_key_rating_reminder".equals(key)) {
					SettingsFragment2.this.updateRatingReminderSummary();

				} else if (EDITABLE_PREFERENCE_KEYS.contains(key)) {
					preference = SettingsFragment2.this.findPreference(key);
					// A text row gets the stored string as its text and, unless it is a
					// LogoPreference, also as its summary; a list row gets it as its value.
					if (preference instanceof EditTextPreference) {
						((EditTextPreference) preference)
								.setText(sharedPreferences.getString(key, null));
						if (!(preference instanceof LogoPreference)) {
							((Preference) preference).setSummary(sharedPreferences.getString(
									key, null));
						}
					} else if (preference instanceof ListPreference) {
						((ListPreference) preference)
								.setValue(sharedPreferences.getString(key, null));
					}
				} else if ("save_photo".equals(key)) {
					// Turning save_photo on while write-storage permission is denied asks for that
					// permission with request code 1. onRequestPermissionsResult matches this code
					// and switches the option back off when the user refuses.
					if (sharedPreferences.getBoolean("save_photo", false)) {
						if (ColorResources.checkSelfPermission(SettingsFragment2.this.getActivity(),
								"android.permission.WRITE_EXTERNAL_STORAGE")
								== PackageManager.PERMISSION_DENIED) {
							SettingsFragment2.this
									.shouldShowRequestPermissionRationale(
											"android.permission.WRITE_EXTERNAL_STORAGE");
							SettingsFragment2.this.requestPermissions(
									new String[]{
											"android.permission.WRITE_EXTERNAL_STORAGE"
									}, 1);
						}
					}
				} else if ("localeCode".equals(key)) {
					// A stored code such as pt_BR splits into two parts and applies both language
					// and country; en gives one part and applies the language only. A missing key
					// counts as en.
					String[] lang = sharedPreferences.getString(key, "en")
							.split("_");

					if (lang.length == 2) {
						LocaleProvider.getInstance()
								.applyLocale(SettingsFragment2.this.getActivity(), lang[0], lang[1]);
					} else {
						LocaleProvider.getInstance()
								.applyLanguage(SettingsFragment2.this.getActivity(), lang[0]);
					}

					// Empties both localized tables after the language change.
					AppDatabaseHelper.getLocalizedTextDao().deleteAll();
					AppDatabaseHelper.getLocalizedContentDao().deleteAll();
				}

				// Runs for every key, after the branches above: a checkbox row with this key is
				// set to the stored boolean. An IllegalArgumentException from the lookup is
				// swallowed and leaves the rows as they were.
				try {
					preference = SettingsFragment2.this.findPreference(key);
					if (preference instanceof CheckBoxPreference) {
						((CheckBoxPreference) preference)
								.setChecked(sharedPreferences.getBoolean(key, false));
					}
				} catch (IllegalArgumentException ignored) {
				}
			}
		};

		generalPreferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			@Override
			public void onSharedPreferenceChanged(
					SharedPreferences sharedPreferences, String key) {
				// The start guide flag is cleared. The old app_starts_in value is read for the
				// analytics event before the new choice overwrites it, so this order must stay.
				if ("pref_key_app_starts_in".equals(key)) {
					sharedPreferences.edit()
							.putBoolean("show_start_direct_guide", false)
							.apply();
					Analytics.getInstance().track(
							Analytics.AnalyticsEvent.SETTINGS_START_IN_CHANGE,
							new Serializable[]{
									"Old value:",
									sharedPreferences
											.getString("app_starts_in", ""),
									"New value",
									sharedPreferences
											.getString("pref_key_app_starts_in", "")
							}
					);

					sharedPreferences.edit()
							.putString("app_starts_in", sharedPreferences
									.getString("pref_key_app_starts_in", null)).apply();
				} else if ("pref_key_country".equals(key)) {
					// A country change empties three country-dependent tables and shows the state
					// row only for us. It also refreshes the header, relabels the start-screen
					// entries, shows the terms of sale only for shop countries and refreshes the
					// market settings.
					AppDatabaseHelper.getCountryContentDao().deleteAll();
					AppDatabaseHelper.getCountryRegionDao().deleteAll();
					AppDatabaseHelper.getCountryMarketDao().deleteAll();

					Preference state = SettingsFragment2.this
							.findPreference("pref_key_state");

					// For example, stored us enables and shows the state row, while fr hides it
					// and clears its summary.
					if ("us".equals(sharedPreferences
							.getString("pref_key_country", null))) {
						state.setEnabled(true);
						state.setVisible(true);
					} else {
						try {
							state.setEnabled(false);
							state.setVisible(false);
							state.setSummary(null);
						} catch (Exception e) {
							LogUtil.logError("Exception: ", e, "SettingsBaseFragment");
						}
					}

					EventBus.getDefault().post(new HeaderRefreshEvent());

					SettingsFragment2.this.updateAppStartsInEntries();

					Preference termsOfSale = SettingsFragment2.this
							.findPreference("pref_legal_terms_of_sale");

					if (CountryRepository.isShopCountry()) {
						termsOfSale.setEnabled(true);
						termsOfSale.setVisible(true);
					} else {
						termsOfSale.setEnabled(false);
						termsOfSale.setVisible(false);
					}


					MarketSettingsHelper.refreshMarketSettings();
				} else if ("pref_show_popup".equals(key)) {
					// The flag is reset to false at once. That write calls this listener again,
					// but no branch runs because the value is now false. The prompt then runs
					// after 1000 ms.
					if (sharedPreferences.getBoolean("pref_show_popup", false)) {
						sharedPreferences.edit()
								.putBoolean("pref_show_popup", false).apply();

						// A scheduled or cancelled TimerTask can't be scheduled again, so the old
						// task is cancelled and replaced.
						if (promptTask != null) {
							promptTask.cancel();
							promptTask = new RatingPromptTask();
							promptTimer.schedule(promptTask, 1000L);
						} else {
							promptTimer.schedule(promptTask, 1000L);
						}
					}
				} else if ("pref_key_dark_mode".equals(key)) {
					// The night mode is applied at once; further work follows on the main thread
					// after 500 ms.
					CoreApplication.applyDarkModePreference();
					mainHandler.postDelayed(new androidx.core.widget.f_2(SettingsFragment2.this, 22), 500L);
				}
			}
		};

		summaryProvider = new PreferenceSummaryProvider();
	}

	/**
	 * Makes PreferenceSummaryProvider handle later changes and shows the current stored string
	 * now; a missing key gives "" as the value. The stored value must be a string, because
	 * getString is used.
	 */
	public final void bindSummary(Preference preference) {
		preference.setOnPreferenceChangeListener(summaryProvider);
		summaryProvider.a(preference, getPreferenceManager().getSharedPreferences()
				.getString(preference.getKey(), ""));
	}

	/**
	 * Opens the URL only when the host activity implements CheckoutErrorListener; otherwise
	 * nothing happens.
	 */
	public final void openHelpPage(String url) {
		if (getActivity() instanceof CheckoutErrorListener) {
			LegalTermsHelper.openTermsUrl((CheckoutErrorListener) getActivity(), url);
		}
	}

	/**
	 * The key must exist in the loaded XML, since findPreference gives null for an unknown key.
	 */
	public final void showPreference(String key) {
		findPreference(key).setVisible(true);
	}

	/**
	 * Only the shown labels change, to the market set or the plain set. The entry values from the
	 * XML stay the same, so a stored choice still matches.
	 */
	public final void updateAppStartsInEntries() {
		preferences.getString("pref_key_app_starts_in", null);

		ListPreference preference = (ListPreference) findPreference("pref_key_app_starts_in");

		if (CountryRepository.isShopCountry()) {
			preference.setEntries(CoreApplication.instance
					.getResources()
					.getStringArray(R.array.pref_app_starts_in_entries_market));
		} else {
			preference.setEntries(CoreApplication.instance.getResources()
					.getStringArray(R.array.pref_app_starts_in_entries));
		}

	}

	/**
	 * The title becomes add_background for a null or empty stored URL and change_background
	 * otherwise. The URL and both click listeners are written straight into the row's fields.
	 */
	public final void updateProfileBackground() {
		if (profileBackgroundPreference != null) {
			String backgroundImage = preferences.getString(
					"preference_profile_background", null);
			ProfileBackgroundPreference backgroundPref = profileBackgroundPreference;

			int titleRes = R.string.change_background;
			if (TextUtils.isEmpty(backgroundImage)) {
				titleRes = R.string.add_background;
			}
			ClickRouter clickRouter = new ClickRouter(this, 15);

			ProfileBackgroundClickListener deleteListener = ProfileBackgroundClickListener.DELETE_BACKGROUND;
			backgroundPref.titleRes = titleRes;
			backgroundPref.backgroundUrl = backgroundImage;
			backgroundPref.changeClickListener = clickRouter;
			backgroundPref.deleteClickListener = deleteListener;
		}
	}

	public final void updateRatingReminderSummary() {

		Preference preference = findPreference(
				"pref_key_rating_reminder_screen");

		// The stored int is an ordinal of RatingReminderInterval and defaults to TWENTYFOUR_HOURS;
		// values()[i] throws for an int outside the enum.
		int selectedValue = getPreferenceManager().getSharedPreferences().getInt("pref_key_rating_reminder",
				RatingReminderInterval.TWENTYFOUR_HOURS.ordinal());

		RatingReminderInterval ratingReminderInterval = RatingReminderInterval.values()[selectedValue];

		preference.setSummary(ratingReminderInterval.titleRes);
	}

	/**
	 * The user's notification settings, as the backend keeps them: each group becomes a screen
	 * under "Notification settings" (opened by onPreferenceStartScreen), holding a device and an
	 * e-mail switch per notification, whose change the listeners send on.
	 */
	public final void showNotificationSettings(List<Notification> notifications) {
		PreferenceCategory groups = findPreference("pref_key_notification_settings");
		// Cleared first, so each call rebuilds the list from the given notifications alone.
		groups.removeAll();
		for (Notification notification : notifications) {
			String groupKey = "pref_key_prefix_notification_group_id_" + notification.getGroupId();
			// Notifications that share a group id share one screen. For example, two notifications
			// in group 3 give one screen, whose key ends in 3, holding two type categories.
			PreferenceScreen group = groups.findPreference(groupKey);
			if (group == null) {
				group = getPreferenceManager().createPreferenceScreen(getContext());
				group.setKey(groupKey);
				group.setTitle(notificationTitle("notification_group_", notification.getGroupId()));
				groups.addPreference(group);
			}
			PreferenceCategory type = new PreferenceCategory(getContext());
			type.setTitle(notificationTitle("notification_type_", notification.getTypeId()));
			group.addPreference(type);
			addNotificationSwitch(type, "pref_key_notification_device_" + notification.getTypeId(),
					R.string.push_notifications, notification.isDeliverDevice(), new NotificationDeviceListener(notification));
			addNotificationSwitch(type, "pref_key_notification_email_" + notification.getTypeId(),
					R.string.email, notification.isDeliverEmail(), new NotificationEmailListener(notification));
		}
		// With no notifications the whole category is hidden.
		groups.setVisible(!notifications.isEmpty());
	}

	/** The name of a notification group or type, by its id. */
	public final String notificationTitle(String prefix, int id) {
		// Builds the resource name from the prefix and the id, so notification_type_ and 7 give
		// notification_type_7. getIdentifier returns 0 when no such string exists, and getString
		// then throws.
		return getString(getResources().getIdentifier(prefix + id, "string", requireContext().getPackageName()));
	}

	/** Checked as the backend has it, once added: on being added, a switch takes the value stored under its key. */
	public final void addNotificationSwitch(PreferenceCategory type, String key, int title, boolean checked,
			Preference.OnPreferenceChangeListener listener) {
		SwitchPreferenceCompat notificationSwitch = new SwitchPreferenceCompat(getContext());
		notificationSwitch.setKey(key);
		notificationSwitch.setTitle(title);
		type.addPreference(notificationSwitch);
		notificationSwitch.setChecked(checked);
		notificationSwitch.setOnPreferenceChangeListener(listener);
	}

	public final void updateActivityVisibility() {
		// The stored int is a UserVisibility ordinal; a missing key gives 0, the first constant.
		UserVisibility activityVisibility = UserVisibility.values()[getPreferenceManager().getSharedPreferences().getInt("pref_key_activity_visibility", 0)];

		Preference activityVisibilityScreen = this
				.findPreference("pref_key_activity_visibility_screen");

		// The screen row is shown even when the boxes are not bound.
		activityVisibilityScreen.setVisible(true);

		if (activityVisibilityAll == null || activityVisibilityNone == null
				|| activityVisibilityAuthorized == null) {
			return;
		}

		// All three boxes are cleared first; the switch then checks only the box for the stored
		// value.
		activityVisibilityAll.setChecked(false);
		activityVisibilityNone.setChecked(false);
		activityVisibilityAuthorized.setChecked(false);

		switch (activityVisibility) {
			case all:
				activityVisibilityScreen.setSummary(getString(R.string.anyone));
				activityVisibilityAll.setChecked(true);
				break;
			case none:
				activityVisibilityScreen.setSummary(getString(R.string.no_one));
				activityVisibilityNone.setChecked(true);
				break;
			case authorized:
				activityVisibilityScreen.setSummary(
						getString(R.string.people_i_authorize));
				activityVisibilityAuthorized.setChecked(true);
				break;
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Removes the dividers between rows.
		setDivider(null);

	}

	@Override
	public final void onActivityResult(int arg1, int arg2, Intent data) {
		// Only a successful result for request 9009 that carries a URI is handled; its path
		// becomes the worker's input.
		if (arg1 == 9009 && arg2 == Activity.RESULT_OK && data != null
				&& data.getData() != null) {
			String uriPath = data.getData().getPath();


			Map<String, Object> water = new HashMap<>();
			water.put("BACKGROUND_IMAGE_URI_PATH", uriPath);
			Data inputData = new Data(water);
			Data.toByteArrayInternal(inputData);

			// The work is unique under the name queue_background_image with REPLACE, so a newer
			// pick cancels a pending upload and takes its place.
			ConnectedWorker
					.enqueueWork("queue_background_image", inputData, UpdateUserBackgroundImageWorker.class, ExistingWorkPolicy.REPLACE);

		}

		super.onActivityResult(arg1, arg2, data);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be an AppCompatActivity, or the cast throws. onAttach runs before
		// onCreatePreferences, so the listener exists when it is registered there.
		this.userPreferenceListener = new LocaleChangeRecreateListener(
				(AppCompatActivity) context);
	}

	@Override
	public final void onCreate(Bundle arg2) {
		super.onCreate(arg2);
		// REMAKE is set in onSaveInstanceState, so a recreated fragment skips this step and jobs
		// are scheduled only on a fresh creation.
		if (arg2 != null && arg2.containsKey("REMAKE") && arg2
				.getBoolean("REMAKE")) {
			return;
		}

		Activity activity = getActivity();
		if (activity != null) {
			AppJobs.schedule(activity.getApplicationContext(), false);

		}
	}

	@Override
	public final void onDestroy() {
		// Unregisters every shared-preference listener registered in onCreatePreferences;
		// queueSync is also called on the profile listener.
		if (this.userPreferenceListener != null) {
			getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this.userPreferenceListener);
			this.userPreferenceListener = null;
		}
		if (this.profilePreferenceListener != null) {
			getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this.profilePreferenceListener);
			this.profilePreferenceListener.queueSync();
		}
		if (this.accountPreferenceListener != null) {
			getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this.accountPreferenceListener);
			this.accountPreferenceListener = null;
		}
		if (this.generalPreferenceListener != null) {
			getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this.generalPreferenceListener);
			this.generalPreferenceListener = null;
		}
		// Cancelling the timer drops any prompt that has not run yet.
		if (this.promptTimer != null) {
			this.promptTimer.cancel();
		}
		if (this.socialPreferenceListener != null) {
			getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this.socialPreferenceListener);
		}
		super.onDestroy();
	}

	public final void updateFacebookState() {
		updateConnectState("pref_connect_facebook", "facebook_user_name");
	}

	public final void updateTwitterState() {
		updateConnectState("pref_connect_twitter", "twitter_user_name");
	}

	public final void updateGoogleState() {
		updateConnectState("pref_connect_google", "googleplus_user_id");
	}

	/**
	 * A connection row shows the account it is connected with, or that it is not connected. The
	 * settings have no Google row, so its update changes nothing.
	 */
	public final void updateConnectState(String key, String accountKey) {
		Preference preference = findPreference(key);
		if (preference != null) {
			String account = getPreferenceManager().getSharedPreferences().getString(accountKey, null);
			// A stored account name gives connected_as with that name; a null or empty one gives
			// not_connected.
			preference.setSummary(TextUtils.isEmpty(account) ? getString(R.string.not_connected) : getString(R.string.connected_as, account));
		}
	}

	/**
	 * Subscribed without a thread mode, so it runs on the posting thread. It unregisters the same
	 * listeners as onDestroy, except the social one. Then, when FeatureFlags matches the status
	 * with 2, it brings the stored locale in line with the system one.
	 */
	@Subscribe
	public void onEvent(final StatusHolder statusHolder) {
		if (null != this.userPreferenceListener) {
			getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this.userPreferenceListener);
			this.userPreferenceListener = null;
		}
		if (null != this.profilePreferenceListener) {
			getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this.profilePreferenceListener);
			this.profilePreferenceListener.queueSync();
		}
		if (null != this.accountPreferenceListener) {
			getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this.accountPreferenceListener);
			this.accountPreferenceListener = null;
		}
		if (this.generalPreferenceListener != null) {
			getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this.generalPreferenceListener);
			this.generalPreferenceListener = null;
		}
		if (FeatureFlags.matches(statusHolder.getStatus(), 2)) {
			final FragmentActivity activity = this.getActivity();
			final SharedPreferences userPrefs = CoreApplication.instance
					.getWineListPreferences();
			final String currentLanguage = LanguageNames.getSystemLanguage();
			final String storedLanguage = p4.y_2.O(userPrefs
					.getString("localeCode", ""));
			// For example, system language de and stored en differ, so de is applied as a language
			// and stored as localeCode; de_AT would apply both language and country.
			if (TextUtils.isEmpty(currentLanguage) || TextUtils
					.isEmpty(storedLanguage) || TextUtils.isEmpty(
					storedLanguage) || !currentLanguage.equals(storedLanguage)) {
				final String[] lang = currentLanguage.split("_");
				// Nothing is applied or stored without an activity.
				if (activity != null && lang.length > 0) {
					if (lang.length == 2) {
						LocaleProvider.getInstance().applyLocale(activity, lang[0], lang[1]);
					} else {
						LocaleProvider.getInstance().applyLanguage(activity, lang[0]);
					}
					userPrefs.edit()
							.putString("localeCode", currentLanguage).apply();
				}
			}

		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final ScreenRefreshEvent screenRefreshEvent) {
		Log.w("SettingsBaseFragment", new StringBuilder("EVENT")
				.append(String.valueOf(JobConstants.eventId)).toString());
		// The list or its adapter may not exist yet, hence the checks; notifying makes every row
		// rebind.
		if (getListView() != null && getListView().getAdapter() != null) {
			getListView().getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		// The task may be waiting on the timer or, after moving threads, on mainHandler, so it is
		// cleared from both. The next pref_show_popup change creates a new task.
		if (this.promptTask != null) {
			this.promptTask.cancel();
			mainHandler.removeCallbacks(this.promptTask);
		}
	}

	@Override
	public final boolean onPreferenceDisplayDialog(PreferenceFragmentCompat caller, Preference preference) {
		// The logo row opens the picture import screen instead of a dialog, and only when online.
		// True is returned in both cases, so no default dialog appears.
		if (preference instanceof LogoPreference) {
			if (NetworkUtils.isOnline()) {
				startActivity(new Intent(getActivity(),
						ImportProfilePictureActivity.class));
			} else {
				MessageUtils.showMessageResource(getActivity(), R.string.not_online_message);
			}
			return true;
		}

		Integer maxLength = null;
		// Checked before SoltatorEditTextPreference, so a preference matching both gets this dialog.
		// Keys other than alias and names get no length limit.
		if (preference instanceof NonEmptyEditTextPreference) {
			if (preference.getKey()
					.equalsIgnoreCase("pref_key_alias")) {
				maxLength = ALIAS_MAX_LENGTH;
			} else if (preference.getKey()
					.equalsIgnoreCase("pref_key_first_name") || preference.getKey()
					.equalsIgnoreCase("pref_key_last_name")) {
				maxLength = NAME_MAX_LENGTH;
			}

			DialogFragment fragment = SoltatorEditTextPrefsDialogFragment
					.newInstance(preference.getKey(), maxLength,
							Boolean.FALSE, Boolean.FALSE);
			// Setting the target lets the dialog reach this fragment.
			fragment.setTargetFragment(this, 0);
			fragment.show(this.getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
			return true;

		} else if (preference instanceof SoltatorEditTextPreference) {

			if (preference.getKey()
					.equalsIgnoreCase("pref_key_bio")) {
				maxLength = BIO_MAX_LENGTH;
			} else if (preference.getKey()
					.equalsIgnoreCase("pref_key_website")) {
				maxLength = BIO_MAX_LENGTH;
			}

			// The bio and website get 100 characters; the last flag is true only for the website
			// key.
			final SoltatorEditTextPrefsDialogFragment fragment = SoltatorEditTextPrefsDialogFragment
					.newInstance(preference.getKey(), maxLength,
							Boolean.TRUE,
							preference.getKey()
									.equalsIgnoreCase("pref_key_website"));
			fragment.setTargetFragment(this, 0);
			fragment.show(this.getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
			return true;
		}
		return false;
	}

	@Override
	public final void onSaveInstanceState(final Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Marks the bundle so that onCreate can tell a recreation from a first creation.
		bundle.putBoolean("REMAKE", true);
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Registering here and unregistering in onStop form a pair, so events arrive only while
		// the fragment is started; EventBus throws when the same subscriber is registered twice.
		EventBus.getDefault().register(this);
	}

	@Override
	public final void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// On first creation only, a deep link with both settings and anchor query parameters
		// schedules delayed work after 2000 ms, given the anchor and isProfileAdded.
		if (savedInstanceState == null) {
			boolean isProfileAdded = !getPreferenceManager().getSharedPreferences().getBoolean("profile_modified", true);
			Uri data = getActivity().getIntent().getData();
			if (data != null && data.getQueryParameter("settings") != null) {
				String anchor = data.getQueryParameter("anchor");
				if (anchor != null) {
					mainHandler.postDelayed(new ac.v_2(this, anchor, isProfileAdded), 2000L);
				}
			}
		}
		AccountSession.getInstance();
		// Observed with the view's lifecycle, so updates stop when the view is destroyed.
		new ViewModelProvider(this).get(SettingsViewModel.class).notifications
				.observe(getViewLifecycleOwner(), new com.stripe.android.b_2(this, 19));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final ListRefreshEvent listRefreshEvent) {
		if (getListView() != null && getListView().getAdapter() != null) {
			getListView().getAdapter().notifyDataSetChanged();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(
			final BackgroundImageUpdatedEvent backgroundImageUpdatedEvent) {
		// Rewrites the background row's fields, then redraws the list so the row shows them.
		this.updateProfileBackground();
		if (getListView() != null && getListView().getAdapter() != null) {
			getListView().getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	public final void onRequestPermissionsResult(final int n, final String[] array, final int[] array2) {
		// Request 1 comes from the save_photo branch, and -1 is PERMISSION_DENIED. Only the first
		// result is checked; on denial the option is stored and shown as off.
		if (1 == n && array2.length > 0 && array2[0] == -1) {
			this.preferences.edit()
					.putBoolean("save_photo", false).apply();
			((SwitchPreferenceCompat) this
					.findPreference("save_photo")).setChecked(false);
		}
	}

	@Override
	public final boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, final PreferenceScreen preferenceScreen) {
		// The privacy screen and the notification-group screens are shown inside this fragment in
		// place of the current one, with a matching title and the sub_fragment container hidden.
		// True tells the library the screen is handled; any other screen returns false and gets
		// the default handling.
		if ("pref_key_activity_visibility_screen".equals(preferenceScreen.getKey())) {
			this.currentScreen = getPreferenceScreen();
			this.getActivity().setTitle(R.string.privacy);
			this.setPreferenceScreen(preferenceScreen);
			this.getActivity().findViewById(R.id.sub_fragment).
					setVisibility(View.GONE);
			return true;
		} else if (preferenceScreen.getKey().contains("pref_key_prefix_notification_group_id_")) {
			this.currentScreen = getPreferenceScreen();
			this.getActivity().setTitle(R.string.notification_settings);
			this.setPreferenceScreen(preferenceScreen);
			this.getActivity().findViewById(R.id.sub_fragment).
					setVisibility(View.GONE);
			return true;
		}
		this.getActivity().findViewById(R.id.sub_fragment)
				.setVisibility(View.GONE);
		return false;
	}

	@Override
	public void onCreatePreferences(Bundle bundle, String s) {
		// Must come before getSharedPreferences and the XML inflation, so that the rows read and
		// write the wine_list file.
		getPreferenceManager().setSharedPreferencesName("wine_list");
		SharedPreferences wineListPreferences = getPreferenceManager().getSharedPreferences();
		wineListPreferences
				.registerOnSharedPreferenceChangeListener(userPreferenceListener);

		// True only when profile_modified is stored as false. A missing key counts as true, which
		// gives false and takes the branch that shows the profile rows.
		boolean isProfileAdded = !wineListPreferences
				.getBoolean("profile_modified", true);

		wineListPreferences.registerOnSharedPreferenceChangeListener(
				(this.profilePreferenceListener = new SettingsSyncListener()));

		// Rows exist only after inflation, so every findPreference call below depends on this
		// line.
		this.addPreferencesFromResource(R.xml.settings);

		ListPreference darkModePreference = (ListPreference) this.findPreference("pref_key_dark_mode");
		// night mode 1 selects entry 2, night mode 2 selects entry 1, anything else entry 0
		int mode = AppCompatDelegate.getDefaultNightMode();
		darkModePreference.setValueIndex(mode != 1 ? mode != 2 ? 0 : 1 : 2);

		wineListPreferences
				.registerOnSharedPreferenceChangeListener(this.accountPreferenceListener);

		wineListPreferences
				.registerOnSharedPreferenceChangeListener(this.generalPreferenceListener);


		// True shows only the contact row. False shows the profile rows, the background row and
		// sign-out, and binds the background row.
		if (isProfileAdded) {
			showPreference("pref_contact");
		} else {
			showPreference("preference_profile_background");
			profileBackgroundPreference = (ProfileBackgroundPreference) findPreference(
					"preference_profile_background");
			updateProfileBackground();

			showPreference("pref_key_logo");
			showPreference("pref_key_first_name");
			showPreference("pref_key_last_name");
			showPreference("pref_key_alias");
			showPreference("pref_key_bio");
			showPreference("pref_key_website");
			showPreference("pref_signout");
		}

		CharSequence[] states = this.getResources().getStringArray(
				R.array.us_states);
		// The same copied array serves as both the entries and the entry values.
		CharSequence[] key_state_entries = new CharSequence[(states.length)];
		for (int i = 0; i < key_state_entries.length; i++) {
			key_state_entries[i] = states[i];
		}

		ListPreference key_state = (ListPreference) this.findPreference("pref_key_state");
		key_state.setEntryValues(key_state_entries);
		key_state.setEntries(key_state_entries);

		// A LinkedHashMap keeps insertion order, so the names and codes fill two parallel arrays
		// at the same index.
		LinkedHashMap<String, Integer> languages = LanguageNames.languageResources;
		int length = languages.size();
		CharSequence[] localeEntries = new CharSequence[length];

		String[] supportedLanguageCodes = new String[length];
		int index = 0;

		for (Map.Entry<String, Integer> key : languages.entrySet()) {
			localeEntries[index] = LanguageNames.getLanguageName(getContext(),
					key.getKey());
			supportedLanguageCodes[index] = key.getKey();
			index++;
		}

		List<Country> countries = AppDatabaseHelper.getCountryDao().queryBuilder().list();

		// A value not in supportedLanguages, null included, falls back to en for the collator and
		// the country names.
		String selectedLocaleCodeWithoutCountry = ((ListPreference) findPreference("localeCode")).getValue();

		if (!AccountSession.supportedLanguages
				.contains(selectedLocaleCodeWithoutCountry)) {
			selectedLocaleCodeWithoutCountry = "en";
		}

		// PRIMARY strength ignores case and accents, so e and é compare equal.
		Collator collator = Collator.getInstance(new Locale(selectedLocaleCodeWithoutCountry));
		collator.setStrength(Collator.PRIMARY);

		// Keyed by shown name under this collator. Two countries whose names are equal at primary
		// strength share one key, and the later code replaces the earlier one.
		TreeMap<String, String> orderedCountryMap = new TreeMap<>(collator);

		for (int i = 0; i < countries.size(); i++) {
			Country country = countries.get(i);
			Locale locale = new Locale(selectedLocaleCodeWithoutCountry, country.getCode());
			// Each country name is shown in the chosen language; for example, code DE under en
			// gives Germany.
			orderedCountryMap.put(locale.getDisplayCountry(new Locale(selectedLocaleCodeWithoutCountry)), country.getCode());
		}

		ListPreference key_country = (ListPreference) this
				.findPreference("pref_key_country");

		// keySet and values iterate in the same sorted order, so each name lines up with its code.
		key_country.setEntries(
				orderedCountryMap.keySet().toArray(new String[orderedCountryMap.size()]));
		key_country.setEntryValues(orderedCountryMap.values().toArray(new String[orderedCountryMap.size()]));

		ListPreference localeCode = (ListPreference) this.findPreference("localeCode");

		localeCode.setEntries(localeEntries);
		localeCode.setEntryValues(supportedLanguageCodes);

		// Handled by the localeCode branch of PreferenceSummaryProvider.
		bindSummary(localeCode);

		if (!isProfileAdded) {

			bindSummary(findPreference("pref_key_alias"));
			bindSummary(findPreference("pref_key_first_name"));
			bindSummary(findPreference("pref_key_last_name"));
			bindSummary(findPreference("pref_key_bio"));
			bindSummary(findPreference("pref_key_website"));

			Preference signout = this
					.findPreference("pref_signout");

			String email = wineListPreferences
					.getString("user_name", "");

			// The signed-in summary appears only for a non-empty name that does not end in
			// @placeholder.example.
			if (!email.endsWith("@placeholder.example") && !TextUtils.isEmpty(email)) {
				signout.setSummary(getString(R.string.signed_in_as, wineListPreferences
						.getString("user_name", "")));
			}

			signout.setOnPreferenceClickListener(new SignOutClickListener());
			this.activityVisibilityAll = (CheckBoxPreference) this
					.findPreference("pref_key_activity_visibility_all");
			this.activityVisibilityAuthorized = (CheckBoxPreference) this
					.findPreference("pref_key_activity_visibility_authorized");
			this.activityVisibilityNone = (CheckBoxPreference) this
					.findPreference("pref_key_activity_visibility_none");

			updateActivityVisibility();

			// Tapping a box to check it unchecks the other two and stores the matching ordinal,
			// which accountPreferenceListener turns into a call to updateActivityVisibility.
			// Tapping a box to uncheck it stores nothing; true marks the click as handled.
			Preference.OnPreferenceClickListener clickListener = new Preference.OnPreferenceClickListener() {
				@Override
				public final boolean onPreferenceClick(Preference preference) {
					UserVisibility activityVisibility = null;

					if (((CheckBoxPreference) preference)
							.isChecked()) {
						if (preference == activityVisibilityAll) {
							activityVisibilityAuthorized.setChecked(false);
							activityVisibilityNone.setChecked(false);
							activityVisibility = UserVisibility.all;
						}
						if (preference == activityVisibilityAuthorized) {
							activityVisibilityAll.setChecked(false);
							activityVisibilityNone.setChecked(false);
							activityVisibility = UserVisibility.authorized;
						}
						if (preference == activityVisibilityNone) {
							activityVisibilityAll.setChecked(false);
							activityVisibilityAuthorized.setChecked(false);
							activityVisibility = UserVisibility.none;
						}

						wineListPreferences
								.edit()
								.putInt(
										"pref_key_activity_visibility",
										activityVisibility.ordinal()).apply();
					}
					return true;
				}
			};

			activityVisibilityAll.setOnPreferenceClickListener(clickListener);
			activityVisibilityAuthorized.setOnPreferenceClickListener(clickListener);
			activityVisibilityNone.setOnPreferenceClickListener(clickListener);
		}

		updateRatingReminderSummary();

		// Registered last of the five listeners and unregistered only in onDestroy.
		wineListPreferences.registerOnSharedPreferenceChangeListener(
				this.socialPreferenceListener = new SettingsFragmentPrefsListener(this));
		updateFacebookState();
		updateTwitterState();

		findPreference("pref_delete_account").setOnPreferenceClickListener(new DeleteAccountClickListener());
		// Adds RateReminderSettingsFragment to the sub_fragment container on the back stack, so
		// back removes it, and makes the container visible; onPreferenceStartScreen hides the
		// container again.
		findPreference("pref_key_rating_reminder_screen").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public final boolean onPreferenceClick(Preference preference) {
				getActivity().setTitle(R.string.rating_reminder);
				Analytics.getInstance().track(
						Analytics.AnalyticsEvent.SETTINGS_RATING_REMINDER_SHOW,
						"user taps on the Rating reminder cell in Settings");

				FragmentManager fragmentManager = SettingsFragment2.this
						.getFragmentManager();

				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

				fragmentTransaction.add(
						R.id.sub_fragment,
						new RateReminderSettingsFragment(),
						"pref_key_rating_reminder_screen");
				fragmentTransaction
						.addToBackStack("pref_key_rating_reminder_screen");
				fragmentTransaction.commit();

				getActivity().findViewById(R.id.sub_fragment)
						.setVisibility(View.VISIBLE);

				return true;
			}
		});
		this.updateAppStartsInEntries();

		bindSummary(findPreference("pref_key_country"));
		bindSummary(findPreference("pref_key_state"));

		Preference state = findPreference("pref_key_state");

		// The same us rule as in generalPreferenceListener, applied to the value stored at
		// creation.
		if ("us".equals(getPreferenceManager().getSharedPreferences()
				.getString("pref_key_country", null))) {
			state.setEnabled(true);
			state.setVisible(true);
		} else {
			state.setEnabled(false);
			state.setVisible(false);
			state.setSummary(null);
		}

		Preference contact = findPreference("pref_contact");

		if (contact != null) {
			Set<String> userRoles = wineListPreferences.getStringSet("prefs_user_roles", null);

			// The beta-tester title needs BETA in the set saved by saveUserRoles; a missing set
			// gives the plain support title.
			if (userRoles != null && userRoles.contains(UserRole.Role.BETA
					.name())) {
				contact.setTitle(this
						.getString(R.string.beta_tester_support));
			} else {
				contact.setTitle(this
						.getString(R.string.contact_support));
			}
			contact.setOnPreferenceClickListener(preference -> {
				SupportLauncher.startDefaultAuthFlow(getActivity());
				return true;
			});

		}

		findPreference("pref_legal_terms_of_use").setOnPreferenceClickListener(new com.facebook.appevents.ml.b_2(this, 17));
		findPreference("pref_legal_privacy_policy").setOnPreferenceClickListener(new k6.h_2(this, 15));
		findPreference("pref_legal_content_policy").setOnPreferenceClickListener(new com.facebook.g_2(this));

		Preference rankingPolicy = findPreference("pref_legal_ranking_policy");
		rankingPolicy.setOnPreferenceClickListener(new com.facebook.login.e_2(this, 16));

		Preference termsOfSale = findPreference("pref_legal_terms_of_sale");
		termsOfSale.setOnPreferenceClickListener(new k6.m_2(this, 18));

		// The terms of sale are shown only for shop countries, and the ranking policy only when
		// the account country code is fr.
		if (!CountryRepository.isShopCountry()) {
			termsOfSale.setVisible(false);
		}

		if (!"fr".equals(AccountSession.getCountryCode())) {
			rankingPolicy.setVisible(false);
		}

		darkModePreference.setVisible(true);


		findPreference("pref_share_app").setOnPreferenceClickListener(new com.stripe.android.googlepaylauncher.c_2(this, 20));
	}

	@Override
	public final Fragment getCallbackFragment() {
		// Returned so that the library sends display-dialog and start-screen callbacks to this
		// fragment.
		return this;
	}

	@Override
	public final void launchReviewFlow() {
		// No review starts without a live activity. The application context is used when present,
		// and the activity otherwise.
		if (this.getActivity() != null && !this.getActivity().isFinishing()) {
			Context context = this.getActivity();
			Context applicationContext = context.getApplicationContext();
			if (applicationContext == null) {
				applicationContext = context;
			}
			final com.google.android.play.core.review.c_2 reviewManager = new com.google.android.play.core.review.c_2(new
					com.google.android.play.core.review.f_2(
					applicationContext));
			reviewManager.b().addCompletionListener(new CallbackHandler(this, reviewManager));

		}
	}

	@Override
	public final void onDisplayPreferenceDialog(final Preference preference) {
		Object o = null;
		// Social-media rows need the network: offline shows a message and no dialog, while online
		// opens SocialMediaDialogFragmentCompat with the row key under "key". Every other row gets
		// the default dialog from super.
		if (preference instanceof SocialMediaDialogPreference) {
			if (!NetworkUtils.isOnline()) {
				MessageUtils
						.showMessageResource(this.getActivity(), R.string.not_online_message);
				return;
			} else {
				final String key = preference.getKey();
				o = new SocialMediaDialogFragmentCompat();
				final Bundle arguments = new Bundle(1);
				arguments.putString("key", key);
				((Fragment) o).setArguments(arguments);
			}
		}

		if (o != null) {
			((DialogFragment) o).setTargetFragment(this, 0);
			((DialogFragment) o).show(this.getFragmentManager(),
					"android.support.v7.preference.PreferenceFragment.DIALOG");
			return;
		}
		super.onDisplayPreferenceDialog(preference);
	}

	/**
	 * Shows the rating follow-up dialog; it is scheduled after a change to pref_show_popup.
	 */
	public final class RatingPromptTask extends TimerTask {
		@Override
		public final synchronized void run() {
			// The Timer runs this on a background thread, so the task posts itself to the main
			// looper and returns; that second run does the work.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				mainHandler.post(this);
				return;
			}
			// Stops if the fragment has left its activity before the run.
			if (!isAdded() || getActivity() == null) {
				return;
			}
			final FragmentManager supportFragmentManager = getActivity()
					.getSupportFragmentManager();
			final FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
			final Fragment howToImproveDialog = getActivity().getSupportFragmentManager()
					.findFragmentByTag("HowToImproveDialog");
			// Any open dialog of either kind is removed in the same transaction, so only the new
			// one stays.
			if (howToImproveDialog != null) {
				beginTransaction.remove(howToImproveDialog);
			}
			final Fragment shareRatingDialog = getActivity().getSupportFragmentManager()
					.findFragmentByTag("ShareRatingDialog");
			if (shareRatingDialog != null) {
				beginTransaction.remove(shareRatingDialog);
			}
			beginTransaction.addToBackStack(null);
			final int int1 = preferences
					.getInt("pref_net_promoter_score", 0);
			// Scores up to 7, including the default 0, get HowToImproveDialog with the score; 8
			// and above get ShareRatingDialog.
			if (int1 <= 7) {
				final Bundle arguments = new Bundle();
				arguments.putInt("score", int1);
				final HowToImproveDialogFragment howToImproveDialogFragment = new HowToImproveDialogFragment();
				howToImproveDialogFragment.setArguments(arguments);
				// A failure to show, such as after the state was saved, is ignored.
				try {
					howToImproveDialogFragment
							.show(beginTransaction, "HowToImproveDialog");
				} catch (Exception e) {
				}
				return;
			}
			final ShareRatingDialogFragment shareRatingDialogFragment = new ShareRatingDialogFragment();
			shareRatingDialogFragment.setArguments(new Bundle());
			// Set so the dialog can call launchReviewFlow on this fragment.
			shareRatingDialogFragment.callback = SettingsFragment2.this;
			try {
				shareRatingDialogFragment.show(beginTransaction, "ShareRatingDialog");
			} catch (Exception e2) {
			}
		}
	}
}
