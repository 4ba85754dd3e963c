package com.jalberen.android.shared.data

import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

/**
 * Firebase Authentication for the app: the signed-in user, its changes, anonymous sign-in,
 * sign-out and the account check.
 */
class FirebaseAuthDataSource(private val firebaseAuth: FirebaseAuth) {

    /**
     * The signed-in user (null when signed out) on collection, then at every sign-in and
     * sign-out, for as long as it is collected.
     */
    val userFlow: Flow<FirebaseUser?> = callbackFlow {
        val listener = FirebaseAuth.AuthStateListener { auth -> trySend(auth.currentUser) }
        firebaseAuth.addAuthStateListener(listener)
        awaitClose { firebaseAuth.removeAuthStateListener(listener) }
    }

    fun getCurrentUser(): FirebaseUser? = firebaseAuth.currentUser

    fun signOut() {
        firebaseAuth.signOut()
    }

    suspend fun signInAnonymously(): AuthResult = firebaseAuth.signInAnonymously().await()

    /**
     * Reloads the signed-in account from the server; fails when the account can no longer be
     * loaded (for example it was deleted or disabled). Succeeds when nobody is signed in.
     */
    suspend fun refreshUser(): Result<Unit> = try {
        firebaseAuth.currentUser?.reload()?.await()
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
