package com.jalberen.android.prototype.purchases

import com.jalberen.android.domain.model.AuthUser
import com.jalberen.android.player.model.Track
import com.jalberen.android.stubs.billing.BillingService
import com.jalberen.android.ui.rules.PaywallRules
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The user's subscription state with the purchase service: purchases are attributed to the
 * signed-in user (identifyUser), and isSubscribed says whether that user holds the premium
 * entitlement. One instance is shared.
 */
class RevenueRepository @Inject constructor() {

    private val _isSubscribed = MutableStateFlow(false)

    /** True while the identified user has paid for the premium entitlement. */
    val isSubscribed: StateFlow<Boolean> = _isSubscribed.asStateFlow()

    /** A paid track is locked while the paywall is on and the user has not bought access. */
    fun isLocked(track: Track): Boolean = PaywallRules().isPaywallEnabled && track.isPaid && !isSubscribed.value

    fun identifyUser(user: AuthUser) {
        BillingService.logIn(user.uid)
        _isSubscribed.value = PREMIUM_ENTITLEMENT in BillingService.activeEntitlements(user.uid)
    }

    fun logOut() {
        BillingService.logOut()
        _isSubscribed.value = false
    }

    private companion object {
        const val PREMIUM_ENTITLEMENT = "premium"
    }
}
