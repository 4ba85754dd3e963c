/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): keeps the user id
 * and the custom keys it is given, so they can be read back; nothing is sent anywhere.
 */
package com.google.firebase.crashlytics

import java.util.concurrent.ConcurrentHashMap

class FirebaseCrashlytics private constructor() {

    private val keys = ConcurrentHashMap<String, String>()

    /** The last id given to setUserId, or null before the first call. */
    @Volatile
    var recordedUserId: String? = null
        private set

    /** The custom keys set so far, with their last values. */
    val customKeys: Map<String, String>
        get() = HashMap(keys)

    fun setUserId(identifier: String) {
        recordedUserId = identifier
    }

    fun setCustomKey(key: String, value: String) {
        keys[key] = value
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
