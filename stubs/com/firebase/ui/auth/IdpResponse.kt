/*
 * Stand-in for FirebaseUI Auth's IdpResponse, FirebaseUiException and ErrorCodes: the result the
 * stand-in sign-in screen (AuthSignInActivity) puts into its result intent.
 */
package com.firebase.ui.auth

import android.content.Intent
import android.os.Bundle

/**
 * Failed sign-ins carry only three error codes here, while FirebaseUI's ErrorCodes has more, such
 * as DEVELOPER_ERROR.
 */
class IdpResponse private constructor(
    val email: String?,
    val providerType: String?,
    val isNewUser: Boolean,
    val error: FirebaseUiException?
) {
    val isSuccessful: Boolean get() = error == null

    internal fun toIntent(): Intent = Intent().putExtra(EXTRA_IDP_RESPONSE, Bundle().apply {
        putString(KEY_EMAIL, email)
        putString(KEY_PROVIDER, providerType)
        putBoolean(KEY_NEW_USER, isNewUser)
        if (error != null) {
            putInt(KEY_ERROR_CODE, error.errorCode)
            putString(KEY_ERROR_MESSAGE, error.message)
        }
    })

    companion object {
        private const val EXTRA_IDP_RESPONSE = "extra_idp_response"
        private const val KEY_EMAIL = "email"
        private const val KEY_PROVIDER = "provider"
        private const val KEY_NEW_USER = "new_user"
        private const val KEY_ERROR_CODE = "error_code"
        private const val KEY_ERROR_MESSAGE = "error_message"

        internal fun success(email: String?, providerType: String, isNewUser: Boolean) =
            IdpResponse(email, providerType, isNewUser, null)

        internal fun failure(error: FirebaseUiException) = IdpResponse(null, null, false, error)

        /** The response in a sign-in result intent, or null when there is none (e.g. the user backed out). */
        @JvmStatic
        fun fromResultIntent(resultIntent: Intent?): IdpResponse? {
            val bundle = resultIntent?.getBundleExtra(EXTRA_IDP_RESPONSE) ?: return null
            val error = if (bundle.containsKey(KEY_ERROR_CODE)) {
                FirebaseUiException(bundle.getInt(KEY_ERROR_CODE), bundle.getString(KEY_ERROR_MESSAGE))
            } else {
                null
            }
            return IdpResponse(
                bundle.getString(KEY_EMAIL),
                bundle.getString(KEY_PROVIDER),
                bundle.getBoolean(KEY_NEW_USER),
                error
            )
        }
    }
}

class FirebaseUiException(val errorCode: Int, message: String?) : Exception(message)

object ErrorCodes {
    const val UNKNOWN_ERROR = 0
    const val NO_NETWORK = 1
    const val PROVIDER_ERROR = 4
}
