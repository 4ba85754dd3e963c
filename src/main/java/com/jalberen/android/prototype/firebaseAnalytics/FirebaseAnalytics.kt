package com.jalberen.android.prototype.firebaseAnalytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics as GoogleAnalytics

/**
 * The app's analytics calls, each logged through Google Analytics for Firebase.
 */
enum class FirebaseAnalytics {
    /** Tags later analytics with the user id given as value. */
    setUserId {
        override fun log(context: Context, value: String) {
            GoogleAnalytics.getInstance(context).setUserId(value)
        }
    };

    abstract fun log(context: Context, value: String)
}
