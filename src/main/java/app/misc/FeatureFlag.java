/*
 * Constants declared without an argument go through the no-argument constructor and get
 * TrackingBackend.FIREBASE. Constants that pass TrackingBackend.SPLIT keep that value. Every
 * constant therefore has a non-null source chosen at class initialisation, and it never changes.
 * To move a key to another backend, change the argument on its constant; the ordering of the
 * constants does not affect its source.
 */
package app.misc;

/**
 * Remote configuration keys, each tied to the backend that serves its value.
 */
public enum FeatureFlag {
	shop_markets,
	oauth_fix_check_time_from,
	oauth_fix_check_time_to,
	oauth_fix_first_update_delay,
	shop_recommended_merchants,
	vc_address_validation,
	client_ocr_source,
	survey_trigger_time,
	use_camera2,
	force_camera2,
	shop_onboarding,
	wine_club_entry_points,
	wine_club_shop_position,
	ugc_reporting,
	referral_program,
	referral_percent_advocate,
	referral_percent_friend,
	match_for_you,
	takeover,
	quantity_picker_bottle_count,
	similar_wines_increased_exposure,
	dark_mode,
	pickup_locations,
	use_camera_preview,
	show_3ds_info_box,
	available_3ds_countries,
	wine_club_engagement_card_high,
	wine_club_engagement_card_low,
	merchandizing_pritaro,
	checkout_overview_change_address,
	mixed_cases_shop_position,
	show_carts_free_shipping,
	experimentation_poc,
	android_pay_confirm_url_in_webview,
	worth_tasting_again,
	best_from_your_wish_list,
	favorite_regional_style,
	user_feedback_url,
	third_party_email_validation,
	soltator_cms_content_show,
	soltator_cms_preview_show,
	default_price_view,
	rating_reminder_frequency,
	block_user,
	/**
	 * From this constant to the end of the list, each one passes TrackingBackend.SPLIT explicitly.
	 */
	sisu_unverified_users_removal(TrackingBackend.SPLIT),
	wine_club_position(TrackingBackend.SPLIT),
	google_pay_quantity_picker(TrackingBackend.SPLIT),
	takeunder_cooldown(TrackingBackend.SPLIT),
	takeover_cooldown(TrackingBackend.SPLIT),
	hide_redirect_ppc_prices(TrackingBackend.SPLIT),
	wine_adventure_engagement_cards(TrackingBackend.SPLIT),
	text_search_explorer_results(TrackingBackend.SPLIT),
	explore_min_rating_count(TrackingBackend.SPLIT),
	wine_adventure_pdp_banners(TrackingBackend.SPLIT),
	voucher_code_component_v1(TrackingBackend.SPLIT),
	text_search_explorer_suggestions(TrackingBackend.SPLIT),
	flavors_on_explore(TrackingBackend.SPLIT),
	card_scanner(TrackingBackend.SPLIT),
	price_change_gpay_dialog_checkout(TrackingBackend.SPLIT),
	price_change_gpay_dialog_quantity_picker(TrackingBackend.SPLIT),
	price_change_regular_dialog_checkout(TrackingBackend.SPLIT),
	smart_order_on_shop(TrackingBackend.SPLIT),
	buying_alternatives(TrackingBackend.SPLIT),
	address_speed_bump(TrackingBackend.SPLIT),
	address_speed_bump_cooldown(TrackingBackend.SPLIT),
	jank_reporting(TrackingBackend.SPLIT);

	public final TrackingBackend source;

	FeatureFlag(TrackingBackend source) {
		this.source = source;
	}

	/**
	 * Delegates to the one-argument constructor, so the FIREBASE default is set in a single place.
	 */
	FeatureFlag() {
		this(TrackingBackend.FIREBASE);
	}
}
