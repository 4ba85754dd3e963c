package com.jalberen.android.shared.model

/**
 * The backend's answer to the permissions request: the user's permission level (null when the
 * user has none) and the content permissions that go along with layout requests as parameters.
 */
data class UserPermissionApi(
    val permissions: String? = null,
    val content_permissions: Map<String, String> = emptyMap(),
)
