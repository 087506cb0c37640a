/*
 * Holds the int ids of the localized strings for the knowledge-base screens: actions, home,
 * category and article views, search, and loading, empty and error states. Each constant names one
 * string that code resolves through Android resources, and the class is only a container of
 * values.
 */
package com.salesforce.android.localization.servicesdk.kb;

public final class R$string {

    /**
     * The knowledge_ values rise by one in alphabetical order of their names, so they form one
     * unbroken run.
     */
    public static final int knowledge_action_close = 2131887511;

    public static final int knowledge_action_minimize = 2131887512;

    public static final int knowledge_action_search = 2131887513;

    public static final int knowledge_article_is_empty = 2131887514;

    public static final int knowledge_article_is_empty_subtext = 2131887515;

    public static final int knowledge_category_category_header = 2131887516;

    public static final int knowledge_category_is_empty = 2131887517;

    public static final int knowledge_category_is_empty_subtext = 2131887518;

    public static final int knowledge_category_see_more = 2131887519;

    public static final int knowledge_error = 2131887520;

    public static final int knowledge_error_subtext = 2131887521;

    public static final int knowledge_home_expand = 2131887522;

    public static final int knowledge_home_expanded = 2131887523;

    public static final int knowledge_home_label = 2131887524;

    public static final int knowledge_home_showMore = 2131887525;

    public static final int knowledge_loading = 2131887526;

    public static final int knowledge_network_error = 2131887527;

    public static final int knowledge_network_error_subtext = 2131887528;

    public static final int knowledge_search_description = 2131887529;

    public static final int knowledge_search_empty_description = 2131887530;

    public static final int knowledge_search_empty_title = 2131887531;

    public static final int knowledge_search_hint = 2131887532;

    public static final int knowledge_search_title = 2131887533;

    /**
     * This id stands apart from the knowledge_ run above. It falls in the same separate range as
     * the salesforce_ strings in the cases holder.
     */
    public static final int salesforce_close_minimize_view_content_description = 2131888945;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private R$string() {
    }
}
