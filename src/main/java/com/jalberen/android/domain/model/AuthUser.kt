package com.jalberen.android.domain.model

/**
 * The signed-in user: the sign-in provider's [uid] and [email], the content [permissions] the
 * backend granted (null until fetched) and the [displayName] when known.
 */
data class AuthUser(
    val uid: String = "",
    val email: String? = null,
    val permissions: String? = null,
    val displayName: String? = null,
)
