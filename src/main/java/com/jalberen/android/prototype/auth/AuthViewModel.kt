package com.jalberen.android.prototype.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Screen-side access to the signed-in user: refreshing the user (and with it the permissions the
 * content is served for) and signing out.
 */
class AuthViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    /**
     * Reloads the signed-in user in the background; a failure is logged and the current user kept.
     */
    fun refreshUser() {
        viewModelScope.launch {
            authRepository.refreshUser().onFailure { Timber.w(it, "refreshing the user failed") }
        }
    }

    fun signOut() {
        authRepository.requestSignOut()
    }
}
