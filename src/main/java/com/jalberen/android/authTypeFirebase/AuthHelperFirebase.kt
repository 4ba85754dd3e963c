/*
 * Keeps a LiveData of the signed-in user in step with Firebase authentication. On construction it
 * gives the permissions use case a listener that reads the current uid, starts collecting the data
 * source's user flow on the main dispatcher, and seeds the value from the current Firebase user.
 * Sign-in either runs anonymously in the background or returns the redirect activity class, which
 * then uses getSignInIntent. When a user arrives without permissions, they are fetched and written
 * back as a copy of the current user.
 */
package com.jalberen.android.authTypeFirebase

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.jalberen.android.domain.model.AuthUser
import com.jalberen.android.shared.data.FirebaseAuthDataSource
import com.jalberen.android.shared.helper.AuthHelper
import com.jalberen.android.shared.helper.map
import com.jalberen.android.shared.model.config.AuthConfig
import com.jalberen.android.shared.model.config.getAuthConfig
import com.jalberen.android.shared.util.CoroutineUtils
import com.firebase.ui.auth.AuthUI
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.init.appCtx

internal class AuthHelperFirebase(
        private val coroutineUtils: CoroutineUtils,
        private val firebaseAuthDataSource: FirebaseAuthDataSource,
        private val refreshPermissions: RefreshUserPermissionsUseCase
) : AuthHelper {

    /**
     * Becomes true on the first setValue, which includes values sent with postValue, since
     * LiveData applies those through setValue on the main thread.
     */
    private var hasValueBeenSet = false

    /**
     * Read once at construction; a later change to the auth config is not seen by this instance.
     */
    private val anonymousEnabled = getAuthConfig() == AuthConfig.FIREBASE_ANONYMOUS

    private val _authUser = object : MutableLiveData<AuthUser?>() {
        override fun setValue(value: AuthUser?) {
            hasValueBeenSet = true
            super.setValue(value)
        }
    }
    override val authUser: MutableLiveData<AuthUser?> = _authUser

    /**
     * Assigning value calls LiveData.setValue, which requires the main thread, so the instance
     * must be built on the main thread.
     */
    init {
        // setup permissions
        refreshPermissions.setup(object : RefreshUserPermissionsUseCase.Listener {
            // Read each time it is asked for, so the use case always sees the uid of the latest
            // value, or null when signed out.
            override val userId: String?
                get() = authUser.value?.uid
        })

        // Runs for as long as appScope lives; every emission of the user flow goes through
        // onUserChanged.
        coroutineUtils.appScope.launch(Dispatchers.Main) {
            firebaseAuthDataSource.userFlow.collect {
                onUserChanged(it)
            }
        }

        // init current user
        _authUser.value = firebaseAuthDataSource.getCurrentUser()?.map()
    }

    /**
     * Uses setValue, so callers must be on the main thread.
     */
    override fun setAuthUser(authUser: AuthUser) {
        _authUser.value = authUser
    }

    /**
     * Posts null rather than setting it, so sign-out can be requested from any thread.
     */
    override fun requestSignOut() {
        // sign out
        if (anonymousEnabled) {
            firebaseAuthDataSource.signOut()
        } else {
            // firebaseUI
            AuthUI.getInstance().signOut(appCtx)
        }

        // clear values
        authUser.postValue(null)
    }

    /**
     * Uses postValue because onUserChanged calls this on the IO dispatcher. With no current user,
     * the copy is null and null is posted again; the permissions are returned either way.
     */
    override suspend fun refreshPermissions(): String? {
        val permissions = refreshPermissions.refresh()
        val user = authUser.value?.copy(permissions = permissions)
        authUser.postValue(user)
        return permissions
    }

    /**
     * In anonymous mode this returns null, so the caller has nothing to start, and the sign-in
     * finishes later in appScope; if Firebase returns no user, nothing is posted.
     */
    override fun startSignIn(): Class<out Activity>? {
        return when {
            anonymousEnabled -> {
                coroutineUtils.appScope.launch {
                    val user = firebaseAuthDataSource.signInAnonymously().user
                    user?.let {
                        authUser.postValue(it.map())
                    }
                }
                null
            }
            else -> FirebaseAuthRedirectActivity::class.java
        }
    }

    /**
     * Builds the FirebaseUI intent with providers in the order getAuthFirebaseProviders lists
     * them; any provider not matched below is skipped.
     */
    fun getSignInIntent(): Intent {
        val emailProvider = AuthUI.IdpConfig.EmailBuilder()
        val isSignUpEnabled = appCtx.resources.getBoolean(R.bool.auth_is_sign_up_enabled)
        emailProvider.apply {
            setRequireName(false)
            setAllowNewAccounts(isSignUpEnabled)
        }
        val providers = mutableListOf<AuthUI.IdpConfig>()
        getAuthFirebaseProviders(appCtx).forEach {
            when (it) {
                AuthProvider.EMAIL -> providers.add(emailProvider.build())
                AuthProvider.GOOGLE -> providers.add(AuthUI.IdpConfig.GoogleBuilder().build())
                AuthProvider.FACEBOOK -> providers.add(AuthUI.IdpConfig.FacebookBuilder().build())
                AuthProvider.APPLE -> providers.add(AuthUI.IdpConfig.AppleBuilder().build())
                AuthProvider.ANONYMOUS -> providers.add(AuthUI.IdpConfig.AnonymousBuilder().build())
                AuthProvider.SEPARATOR_OR -> providers.add(AuthUI.IdpConfig.SeparatorOrBuilder().build())
                else -> {
                    // pass
                }
            }
        }
        return AuthUI.getInstance().createSignInIntentBuilder()
                .setIsSmartLockEnabled(false)
                .setAvailableProviders(providers)
                .setTheme(R.style.Auth)
                .build()
    }

    /**
     * Example: the current user is uid "a" with permissions set, and the mapped user is uid "a"
     * with permissions null. The permissions differ, so the value is replaced, and the refresh
     * below fetches them again. If uid, email and permissions all match, the value is left as is
     * and no observer is notified.
     */
    internal suspend fun onUserChanged(user: FirebaseUser?) {
        if (user == null) {
            // user logged out
            _authUser.value = null
        } else {
            val usr = user.map()
            if (authUser.value?.uid == usr.uid) {
                // maybe the email has changed
                val isEmailChanged = authUser.value?.email != usr.email
                if ((authUser.value?.permissions != usr.permissions) or isEmailChanged) {
                    // set the user value only
                    _authUser.value = usr
                } else {
                    // NO NEED TO UPDATE THE VALUE
                }
            } else {
                // set the value to the new user
                _authUser.value = usr
            }

            // user logged in
            if (usr.permissions == null /* permissions not set yet */) {
                // The refresh posts its result, so writing from the IO dispatcher is allowed.
                withContext(Dispatchers.IO) {
                    refreshPermissions()
                }
            }
        }
    }
}
