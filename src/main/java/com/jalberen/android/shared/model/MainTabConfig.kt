package com.jalberen.android.shared.model

/**
 * One tab of the app's bottom bar as the backend's tab config serves it (snake_case names as in
 * the JSON). [type] picks the screen; a MULTI tab shows its [subtabs] under a top tab bar.
 * [label], [title] and the call-to-action labels are string-resource names or plain text;
 * [icon_res] is a drawable resource name. [endpoint_id] is the browse page or feed the tab loads.
 */
data class MainTabConfig(
    val type: Type = Type.BROWSE,
    val index: Int = 0,
    val label: String? = null,
    val icon_res: String? = null,
    val title: String? = null,
    val endpoint_id: String? = null,
    val subtabs: List<SubTabConfig> = emptyList(),
    val cta_left: TabCta? = null,
    val cta_right: TabCta? = null,
) {
    enum class Type {
        BROWSE,
        FEED,
        SEARCH,
        SETTINGS,
        MULTI
    }
}
