package com.jalberen.android.shared.model

/**
 * A call-to-action of a tab's top bar: its icon (drawable resource name), its label
 * (string-resource name or plain text) and the [action] it runs: "search", "settings",
 * "paywall", or a link to open.
 */
data class TabCta(
    val icon_res: String? = null,
    val label: String? = null,
    val action: String = "",
)
