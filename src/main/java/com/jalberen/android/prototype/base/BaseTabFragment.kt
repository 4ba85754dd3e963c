package com.jalberen.android.prototype.base

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.jalberen.android.prototype.util.ktx.getTabModel
import com.jalberen.android.prototype.util.ktx.openTopBarCta
import com.jalberen.android.shared.model.MainTabConfig
import com.jalberen.android.shared.model.TabCta
import com.jalberen.android.shared.util.getDrawableResourceId
import com.jalberen.android.ui.rules.labelText

/**
 * A fragment at the root of a main tab. Its arguments carry the tab's configuration (see
 * tabArguments), which [tabModel] reads.
 */
abstract class BaseTabFragment : Fragment() {

    val tabModel: MainTabConfig by lazy {
        getTabModel(this) ?: throw IllegalStateException("${javaClass.simpleName} was not given its tab's configuration")
    }

    /**
     * Shows the tab's left and right calls-to-action in [left] and [right]: the icon it names over
     * its label, also its description; a tap runs its action. A view without an action is hidden.
     */
    fun setupTopActions(tabModel: MainTabConfig, left: View, right: View) {
        bindTopAction(left, tabModel.cta_left)
        bindTopAction(right, tabModel.cta_right)
    }

    private fun bindTopAction(view: View, cta: TabCta?) {
        if (cta == null) {
            view.isVisible = false
            view.setOnClickListener(null)
            return
        }
        view.isVisible = true
        val iconId = cta.icon_res?.let { getDrawableResourceId(requireContext(), it) } ?: 0
        if (view is TextView) {
            view.text = cta.labelText()
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, iconId, 0, 0)
        }
        view.contentDescription = cta.labelText()
        view.setOnClickListener { openTopBarCta(cta) }
    }
}
