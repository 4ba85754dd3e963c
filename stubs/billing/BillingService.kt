/*
 * Stand-in for the in-app purchase service (subscriptions) that RevenueRepository identifies users
 * with and reads entitlements from. Nothing can be bought here: it keeps the identified user id and
 * answers that the user holds no entitlement, i.e. has not paid.
 */
package com.jalberen.android.stubs.billing

object BillingService {

    /** The user purchases are currently attributed to, or null when logged out. */
    @Volatile
    var appUserId: String? = null
        private set

    fun logIn(appUserId: String) {
        this.appUserId = appUserId
    }

    fun logOut() {
        appUserId = null
    }

    /** The entitlements the user has paid for: none, as nothing can be bought in the stand-in. */
    fun activeEntitlements(@Suppress("UNUSED_PARAMETER") appUserId: String): Set<String> = emptySet()
}
