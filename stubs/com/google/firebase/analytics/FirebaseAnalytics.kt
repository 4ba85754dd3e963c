/*
 * Stand-in for Google Analytics for Firebase (com.google.firebase:firebase-analytics): keeps the
 * user id it is given, so it can be read back; nothing is sent anywhere.
 */
package com.google.firebase.analytics

import android.content.Context

class FirebaseAnalytics private constructor() {

    /** The last id given to setUserId (null clears it, as in the real SDK). */
    @Volatile
    var recordedUserId: String? = null
        private set

    fun setUserId(id: String?) {
        recordedUserId = id
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
