/*
 * Texts of the tab configuration served by the backend. Labels there are string-resource names of
 * the app or plain text: a name the app knows is resolved, anything else is shown as written.
 */
package com.jalberen.android.ui.rules

import android.content.res.Resources
import com.jalberen.android.shared.model.MainTabConfig
import com.jalberen.android.shared.model.SubTabConfig
import com.jalberen.android.shared.model.TabCta
import com.jalberen.android.shared.util.getStringByResourceName
import splitties.init.appCtx

class TabConfigTextRules(private val tab: SubTabConfig) {

    /**
     * The sub-tab's label; a sub-tab without one is named after its kind.
     */
    fun getLabelText(): String = configText(tab.label)
        ?: tab.type.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
}

/**
 * The title of a main tab's top bar: its title, else its label, else nothing.
 */
fun MainTabConfig.titleText(): String = configText(title) ?: configText(label).orEmpty()

/**
 * The label of a top-bar call-to-action, or null when it has none.
 */
fun TabCta.labelText(): String? = configText(label)

private fun configText(value: String?): String? {
    if (value.isNullOrBlank()) return null
    return try {
        getStringByResourceName(appCtx, value)
    } catch (e: Resources.NotFoundException) {
        value
    }
}
