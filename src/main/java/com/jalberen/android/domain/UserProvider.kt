package com.jalberen.android.domain

import com.jalberen.android.domain.model.AuthUser
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the signed-in user for the data layer. One instance is shared by everything that reads or
 * sets the user, so it must be bound as a single instance.
 */
class UserProvider @Inject constructor() {

    private val _user = MutableStateFlow<AuthUser?>(null)

    /** The current user (null when signed out), then every change. */
    val user: StateFlow<AuthUser?> = _user.asStateFlow()

    val userId: String?
        get() = _user.value?.uid

    /** True while a user is set, i.e. while userId is not null. */
    val isInit: Boolean
        get() = userId != null

    fun setUser(user: AuthUser?) {
        _user.value = user
    }
}
