/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth): one process-wide
 * FirebaseAuth that keeps its accounts in memory for the life of the process. It signs in
 * anonymously or with an e-mail and password, creates e-mail accounts, signs out, reloads the
 * current user and tells registered AuthStateListeners of every change of the signed-in user
 * (and once, at registration, of the current state, as the real SDK does).
 */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAuth private constructor() {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private class Account(val user: StandInUser, val password: String?)

    private val lock = Any()
    private val accountsByUid = LinkedHashMap<String, Account>()
    private val listeners = CopyOnWriteArrayList<AuthStateListener>()

    /**
     * The signed-in user and all accounts last only as long as the process, while the real SDK
     * keeps the signed-in user across app restarts.
     */
    @Volatile
    private var signedIn: StandInUser? = null

    val currentUser: FirebaseUser?
        get() = signedIn

    /**
     * The listener is called at once on the calling thread, as are the later notices from
     * setSignedIn; the real SDK delivers these callbacks on the main thread.
     */
    fun addAuthStateListener(listener: AuthStateListener) {
        listeners.add(listener)
        listener.onAuthStateChanged(this)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners.remove(listener)
    }

    /** Signs in a new anonymous account, or returns the current one when it is already anonymous. */
    fun signInAnonymously(): Task<AuthResult> = Task.call {
        val user = synchronized(lock) {
            signedIn?.takeIf { it.isAnonymous } ?: StandInUser(newUid(), null).also {
                accountsByUid[it.uid] = Account(it, null)
            }
        }
        setSignedIn(user)
        AuthResult(user)
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = Task.call {
        val account = synchronized(lock) { findByEmail(email) }
            ?: throw FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record for $email.")
        if (account.password != password) {
            throw FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid.")
        }
        setSignedIn(account.user)
        AuthResult(account.user)
    }

    /**
     * Any password is accepted, even an empty one, while the real SDK fails with
     * FirebaseAuthWeakPasswordException for a password shorter than six characters.
     */
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = Task.call {
        val normalized = email.trim()
        if (!normalized.matches(EMAIL_PATTERN)) {
            throw FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.")
        }
        val user = synchronized(lock) {
            if (findByEmail(normalized) != null) {
                throw FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.")
            }
            StandInUser(newUid(), normalized).also { accountsByUid[it.uid] = Account(it, password) }
        }
        setSignedIn(user)
        AuthResult(user)
    }

    fun signOut() {
        setSignedIn(null)
    }

    internal fun exists(uid: String): Boolean = synchronized(lock) { accountsByUid.containsKey(uid) }

    private fun findByEmail(email: String): Account? =
        accountsByUid.values.firstOrNull { it.user.email.equals(email.trim(), ignoreCase = true) }

    private fun setSignedIn(user: StandInUser?) {
        val changed = synchronized(lock) {
            val old = signedIn
            signedIn = user
            old?.uid != user?.uid
        }
        if (changed) {
            listeners.forEach { it.onAuthStateChanged(this) }
        }
    }

    private fun newUid(): String = UUID.randomUUID().toString().replace("-", "").take(28)

    companion object {
        private val EMAIL_PATTERN = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

abstract class FirebaseUser {
    abstract val uid: String
    abstract val email: String?
    abstract val isAnonymous: Boolean

    /** Fetches the account again; fails when the account no longer exists. */
    abstract fun reload(): Task<Void?>
}

private class StandInUser(override val uid: String, override val email: String?) : FirebaseUser() {
    override val isAnonymous: Boolean get() = email == null

    override fun reload(): Task<Void?> = Task.call {
        if (!FirebaseAuth.getInstance().exists(uid)) {
            throw FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record for $uid.")
        }
        null
    }
}

class AuthResult(val user: FirebaseUser?)

open class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)
class FirebaseAuthInvalidUserException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)
open class FirebaseAuthInvalidCredentialsException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)
class FirebaseAuthUserCollisionException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)
