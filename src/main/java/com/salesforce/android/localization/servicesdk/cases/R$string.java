/*
 * Holds the int ids of the localized strings used by the cases screens, case notifications and the
 * message input and photo views, one public static final constant per string. Code passes these
 * ids to Android resource lookups to get the text in the current locale, so each value has to stay
 * equal to the id the resource table assigns to that name.
 */
package com.salesforce.android.localization.servicesdk.cases;

/**
 * A value changed by hand makes a lookup return a different string or fail, because nothing here
 * ties the number to its name.
 */
public final class R$string {

    /**
     * The values in this run rise by one in the alphabetical order of the names, from this entry
     * down to the last cases_ entry.
     */
    public static final int case_discard_case_confirmation_dialog_message_text = 2131886519;

    public static final int case_notification_channel_id = 2131886520;

    public static final int case_notification_channel_name = 2131886521;

    public static final int cases_cancel_button_text = 2131886522;

    public static final int cases_case_create_error_snackbar_text = 2131886523;

    public static final int cases_case_created_success_message_sub_text = 2131886524;

    public static final int cases_case_created_success_message_text = 2131886525;

    public static final int cases_case_feed_default_title_text = 2131886526;

    public static final int cases_case_list_item_removed_snackbar_message_text = 2131886527;

    public static final int cases_case_list_out_of_date_snackbar_text = 2131886528;

    public static final int cases_case_list_view_empty_message_text = 2131886529;

    public static final int cases_case_publisher_view_title = 2131886530;

    public static final int cases_close_button_text = 2131886531;

    public static final int cases_continue_button_text = 2131886532;

    public static final int cases_create_new_case_button_content_description = 2131886533;

    public static final int cases_creating_case_progress_dialog_message_text = 2131886534;

    public static final int cases_creating_case_progress_dialog_title_text = 2131886535;

    public static final int cases_discard_case_confirmation_dialog_title_text = 2131886536;

    public static final int cases_generic_error_subtitle_text = 2131886537;

    public static final int cases_generic_error_title_text = 2131886538;

    public static final int cases_horizontal_rule_today_text = 2131886539;

    public static final int cases_list_view_error_subtitle_text = 2131886540;

    public static final int cases_navigate_back_content_description = 2131886541;

    public static final int cases_network_error_subtitle_text = 2131886542;

    public static final int cases_network_error_title_text = 2131886543;

    public static final int cases_post_comment_error_snackbar_text = 2131886544;

    public static final int cases_send_item_title_text = 2131886545;

    public static final int cases_snackbar_refresh_action_text = 2131886546;

    public static final int cases_snackbar_retry_action_text = 2131886547;

    public static final int cases_snackbar_undo_action_text = 2131886548;

    public static final int cases_timestamp_just_now_text = 2131886549;

    public static final int cases_unread_indicator_content_description = 2131886550;

    public static final int cases_validation_error_field_required_text = 2131886551;

    public static final int cases_validation_error_invalid_field_text = 2131886552;

    public static final int cases_validation_error_length_invalid_text = 2131886553;

    /**
     * The salesforce_ entries form their own consecutive run, far above the cases_ values, so they
     * follow a different numbering sequence from the entries above.
     */
    public static final int salesforce_message_input_hint = 2131888946;

    public static final int salesforce_received_message_footer_separator = 2131888947;

    public static final int salesforce_select_photo_content_description = 2131888948;

    public static final int salesforce_send_message_content_description = 2131888949;

    public static final int salesforce_sent_photo_content_description = 2131888950;

    /**
     * The private constructor keeps the class a pure holder of constants; nothing can create an
     * instance of it.
     */
    private R$string() {
    }
}
