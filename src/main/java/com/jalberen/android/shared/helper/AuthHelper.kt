/*
 * Contract for sign-in state, observed through authUser. FirebaseUser.map converts a Firebase user
 * to an AuthUser that keeps only uid and email and sets the other two fields to null.
 */
package com.jalberen.android.shared.helper

import android.app.Activity
import androidx.lifecycle.LiveData
import com.jalberen.android.domain.model.AuthUser
import com.google.firebase.auth.FirebaseUser

fun FirebaseUser.map() = AuthUser(uid, email, null, null)

interface AuthHelper {
    val authUser: LiveData<AuthUser?>
    fun startSignIn(): Class<out Activity>?
    fun requestSignOut()
    fun setAuthUser(authUser: AuthUser)

    suspend fun refreshPermissions(): String?
}
