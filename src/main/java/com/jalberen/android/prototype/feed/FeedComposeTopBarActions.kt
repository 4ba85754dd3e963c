package com.jalberen.android.prototype.feed

import androidx.navigation.fragment.findNavController
import com.jalberen.android.prototype.util.ktx.openTopBarCta
import com.jalberen.android.shared.model.TabCta

/**
 * Back from a feed opened as a resource: to the screen it was opened from.
 */
internal fun FeedComposeFragment.topBarBackAction(): () -> Unit = {
    findNavController().popBackStack()
}

/**
 * The calls-to-action of the main tab's bar.
 */
internal fun FeedComposeFragment.topBarTabAction(): (TabCta) -> Unit = { cta ->
    openTopBarCta(cta)
}
