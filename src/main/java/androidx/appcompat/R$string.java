/*
 * Integer identifiers for the app compatibility library's string resources (action bar, menu
 * shortcut labels, search view, share provider and toolbar text), so code can look up localized
 * text by ID; everything here is static.
 */
package androidx.appcompat;

public final class R$string
{
    /**
     * Fields with an initializer here are compile-time constants, so code that references them
     * copies the number in directly.
     */
    public static final int abc_action_bar_home_description = 2131886085;
    /**
     * This field has no initializer and is set in the static block, so it is not a compile-time
     * constant; readers load it when the class is initialized.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 2131886087;
    public static final int abc_action_mode_done = 2131886088;
    public static final int abc_activity_chooser_view_see_all = 2131886089;
    public static final int abc_activitychooserview_choose_application = 2131886090;
    public static final int abc_capital_off;
    public static final int abc_capital_on;
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    /**
     * The abc_ IDs run consecutively from 2131886085 to 2131886111, and the static block supplies
     * the gaps, such as 2131886086 and 2131886091 through 2131886102.
     */
    public static final int abc_search_hint = 2131886103;
    public static final int abc_searchview_description_clear = 2131886104;
    public static final int abc_searchview_description_query = 2131886105;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 2131886107;
    public static final int abc_searchview_description_voice = 2131886108;
    public static final int abc_shareactionprovider_share_with = 2131886109;
    public static final int abc_shareactionprovider_share_with_application = 2131886110;
    public static final int abc_toolbar_collapse_description = 2131886111;
    public static final int search_menu_title = 2131889014;
    
    static {
        // Each blank final must be assigned exactly once here, or the class won't compile. No
        // assignment depends on another, so their order doesn't matter.
        abc_action_bar_up_description = 2131886086;
        abc_capital_on = 2131886092;
        abc_capital_off = 2131886091;
        abc_menu_ctrl_shortcut_label = 2131886094;
        abc_menu_delete_shortcut_label = 2131886095;
        abc_menu_enter_shortcut_label = 2131886096;
        abc_menu_space_shortcut_label = 2131886100;
        abc_menu_sym_shortcut_label = 2131886101;
        abc_searchview_description_search = 2131886106;
        abc_prepend_shortcut_label = 2131886102;
        abc_menu_meta_shortcut_label = 2131886098;
        abc_menu_function_shortcut_label = 2131886097;
        abc_menu_shift_shortcut_label = 2131886099;
        abc_menu_alt_shortcut_label = 2131886093;
    }
    
    /**
     * Private so the class is never instantiated and only serves as a holder of static IDs.
     */
    private R$string() {
    }
}
