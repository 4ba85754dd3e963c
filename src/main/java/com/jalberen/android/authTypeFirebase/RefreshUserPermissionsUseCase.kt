package com.jalberen.android.authTypeFirebase

import com.jalberen.android.shared.helper.ApiService
import timber.log.Timber

/**
 * Fetches the content permissions of the signed-in user from the backend
 * (GET /api/auth/{userId}/permissions/). The listener tells who is signed in at the time of each
 * refresh.
 */
class RefreshUserPermissionsUseCase(private val apiService: ApiService) {

    interface Listener {
        val userId: String?
    }

    @Volatile
    private var listener: Listener? = null

    fun setup(listener: Listener) {
        this.listener = listener
    }

    /**
     * The signed-in user's permissions; null when nobody is signed in, the user has none, or the
     * request fails.
     */
    suspend fun refresh(): String? {
        val userId = listener?.userId ?: return null
        return try {
            apiService.getPermissions(userId).permissions
        } catch (e: Exception) {
            Timber.w(e, "Permissions of $userId could not be fetched")
            null
        }
    }
}
