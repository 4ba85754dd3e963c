package com.jalberen.android.shared.model.config

import com.jalberen.android.shared.R
import splitties.init.appCtx

/**
 * How users sign in: through the sign-in screen (FIREBASE_UI) or silently as anonymous users
 * (FIREBASE_ANONYMOUS).
 */
enum class AuthConfig {
    FIREBASE_UI,
    FIREBASE_ANONYMOUS
}

/**
 * The sign-in mode the app is configured with (the auth_config string resource names the
 * constant).
 */
fun getAuthConfig(): AuthConfig = AuthConfig.valueOf(appCtx.resources.getString(R.string.auth_config))
