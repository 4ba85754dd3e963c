/*
 * Derives paywall yes/no checks from a single paywall type, which defaults to the app setting; the
 * listen limit is read from settings on every call.
 */
package com.jalberen.android.ui.rules

import com.jalberen.android.ui.util.AppFlags

class PaywallRules(val paywallType: PaywallType = AppFlags().setting.paywallType) {
    /**
     * Every type except NotRequired counts as enabled.
     */
    val isPaywallEnabled: Boolean
        get() = paywallType != PaywallType.NotRequired

    val isPaywallInstant: Boolean
        get() = paywallType == PaywallType.Instant

    val isPaywallOptional: Boolean
        get() = paywallType == PaywallType.Optional

    val isPaywallDelayed: Boolean
        get() = paywallType == PaywallType.Delayed

    fun hasListenLimit(): Boolean = AppFlags().setting.paywallListenLimit > 0
}
