package com.jalberen.android.domain.repos

import kotlinx.coroutines.flow.Flow

/**
 * Named lists of strings kept for the signed-in user (for example the slugs of the followed tags
 * under "jalberen_followed_tags").
 */
interface IUserRepository {

    /** The list stored under [key], then every change; null when signed out or never stored. */
    fun getUserData(key: String): Flow<List<String>?>

    /** Replaces the list stored under [key]. Does nothing while no user is signed in. */
    suspend fun setUserData(key: String, values: List<String>)
}
