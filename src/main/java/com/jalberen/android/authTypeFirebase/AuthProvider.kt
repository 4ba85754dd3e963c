package com.jalberen.android.authTypeFirebase

import android.content.Context

/**
 * A sign-in option of the FirebaseUI screen. SEPARATOR_OR is the "or" line between options.
 */
enum class AuthProvider {
    EMAIL,
    GOOGLE,
    FACEBOOK,
    APPLE,
    ANONYMOUS,
    SEPARATOR_OR
}

/**
 * The sign-in options in the configured order: the string-array resource
 * "auth_firebase_providers" lists AuthProvider names; names that are not AuthProvider constants
 * are skipped. Without that resource, e-mail sign-in is the only option.
 */
fun getAuthFirebaseProviders(context: Context): List<AuthProvider> {
    val id = context.resources.getIdentifier("auth_firebase_providers", "array", context.packageName)
    if (id == 0) return listOf(AuthProvider.EMAIL)
    return context.resources.getStringArray(id).mapNotNull { name ->
        AuthProvider.values().firstOrNull { it.name == name.trim() }
    }
}
