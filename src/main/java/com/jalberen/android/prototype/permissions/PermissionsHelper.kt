package com.jalberen.android.prototype.permissions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalberen.android.prototype.auth.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The signed-in user's content permissions, fetched from the backend through AuthRepository, in
 * the form content requests send them. One instance is shared.
 */
class PermissionsHelper @Inject constructor(private val authRepository: AuthRepository) {

    private val mutex = Mutex()
    private val _permissionsUpdated = MutableLiveData<String?>()

    /**
     * Gets the permissions after each refresh that found some or changed them (an empty result
     * that changes nothing is not announced, so listeners that refresh on it do not loop).
     */
    val permissionsUpdated: LiveData<String?> = _permissionsUpdated

    /**
     * The permissions as request parameters ("permissions" -> value): empty before the first
     * refresh and when the user has none, null while a refresh runs.
     */
    @Volatile
    var contentPermissions: Map<String, String>? = emptyMap()
        private set

    /** Fetches the permissions again and returns them (null when the user has none). */
    suspend fun refreshPermissions(): String? = mutex.withLock {
        val previous = contentPermissions
        contentPermissions = null
        val permissions = try {
            authRepository.refreshPermissions()
        } catch (e: Exception) {
            null
        }
        val params = permissions?.let { mapOf(PARAM_PERMISSIONS to it) } ?: emptyMap()
        contentPermissions = params
        if (params.isNotEmpty() || params != previous) {
            _permissionsUpdated.postValue(permissions)
        }
        permissions
    }

    private companion object {
        const val PARAM_PERMISSIONS = "permissions"
    }
}
