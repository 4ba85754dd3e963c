package com.jalberen.android.prototype.util.ktx

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jalberen.android.prototype.tabs.SubtabsFragment
import com.jalberen.android.shared.BaseActivity
import com.jalberen.android.shared.model.MainTabConfig
import com.jalberen.android.shared.model.SubTabConfig
import com.google.gson.Gson

private const val KEY_TAB_CONFIG = "tab_config"

/**
 * The arguments of the fragment at the root of the main tab [tab]: its type and index (the keys
 * of [BaseActivity]) and the whole configuration, which [getTabModel] reads back.
 */
fun tabArguments(tab: MainTabConfig): Bundle = Bundle().apply {
    putString(BaseActivity.KEY_TAB_TYPE, tab.type.name)
    putInt(BaseActivity.KEY_TAB_INDEX, tab.index)
    putString(KEY_TAB_CONFIG, Gson().toJson(tab))
}

/**
 * The configuration of the main tab whose root [fragment] is (built with [tabArguments]), or
 * null for any other fragment: a sub-tab page, or a screen opened on top of a tab.
 */
fun getTabModel(fragment: Fragment): MainTabConfig? =
    fragment.arguments?.getString(KEY_TAB_CONFIG)?.let { Gson().fromJson(it, MainTabConfig::class.java) }

/**
 * The configuration of the sub-tab page [fragment] is, or null when it is not a page of a
 * [SubtabsFragment]. Pages carry their position in the tab's sub-tabs as
 * [SubtabsFragment.ARG_INDEX].
 */
fun getSubTabModel(fragment: Fragment): SubTabConfig? {
    val parent = fragment.parentFragment as? SubtabsFragment ?: return null
    val index = fragment.arguments?.getInt(SubtabsFragment.ARG_INDEX, -1) ?: -1
    return parent.tabModel.subtabs.getOrNull(index)
}
