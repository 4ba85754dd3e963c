/*
 * Tracks the signed-in user for the app. It subscribes to AuthHelper's user stream in the app
 * scope and, on each change, runs sign-in or sign-out side effects and republishes the user.
 * onChanged compares each value with the isSignedIn flag to pick a branch. Sign-in tags crash
 * reports, analytics and user data with the uid, and identifies the user for purchases when the
 * paywall is enabled. Sign-out clears those and enqueues a worker that wipes data. authErrorState
 * records a failed refresh until the next requested sign-out.
 */
package com.jalberen.android.prototype.auth

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.jalberen.android.domain.UserProvider
import com.jalberen.android.domain.model.AuthUser
import com.jalberen.android.prototype.firebaseAnalytics.FirebaseAnalytics
import com.jalberen.android.prototype.purchases.RevenueRepository
import com.jalberen.android.prototype.work.DataWipingWorker
import com.jalberen.android.shared.data.FirebaseAuthDataSource
import com.jalberen.android.shared.data.UserDataRepository
import com.jalberen.android.shared.data.UserPreferencesRepository
import com.jalberen.android.shared.helper.AuthHelper
import com.jalberen.android.shared.util.CoroutineUtils
import com.jalberen.android.ui.util.AppFlags
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class AuthRepository @Inject constructor(
    private val appContext: Context,
    private val helper: AuthHelper,
    private val coroutineUtils: CoroutineUtils,
    private val userDataRepo: UserDataRepository,
    private val revenueRepository: RevenueRepository,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val firebaseAuthDataSource: FirebaseAuthDataSource,
    private val userProvider: UserProvider,
) {

    /**
     * Written with postValue, so onChanged may run off the main thread.
     */
    private val _auth = MutableLiveData<AuthUser>()
    val authErrorState = MutableStateFlow(false)

    val auth: LiveData<AuthUser> = _auth
    var authUser: AuthUser? = null
        private set
    var isSignedIn = false
        private set

    init {
        // Collects in the app scope rather than a lifecycle scope, so auth changes are handled for
        // as long as that scope lives.
        coroutineUtils.appScope.launch {
            helper.authUser.asFlow().collect {
                onChanged(value = it)
            }
        }
    }

    fun startSignIn(): Class<out Activity>? {
        return helper.startSignIn()
    }

    /**
     * Clears the provider's user at once instead of waiting for the helper's stream to emit null,
     * and resets the error flag.
     */
    fun requestSignOut() {
        helper.requestSignOut()
        userProvider.setUser(null)
        authErrorState.value = false
    }

    suspend fun refreshUser(): Result<Unit> {
        val result = firebaseAuthDataSource.refreshUser()
        // Only a failure touches the flag. A success never clears it, so it stays true until
        // requestSignOut.
        if (result.exceptionOrNull() != null) {
            if (!authErrorState.value) {
                authErrorState.value = true
            }
        }
        return result
    }

    suspend fun refreshPermissions(): String? {
        return helper.refreshPermissions()
    }

    private fun onUserSignedIn(user: AuthUser) {
        val userId = user.uid
        Timber.d("Signed in $userId")
        FirebaseCrashlytics.getInstance().setUserId(userId)
        FirebaseAnalytics.setUserId.log(appContext, userId)
        userDataRepo.setUserId(userId)
        if (AppFlags().setting.paywallEnabled) {
            revenueRepository.identifyUser(user)
        }
    }

    private fun onUserSignedOut(oldUserId: String?) {
        Timber.d("Signed out $oldUserId")
        Timber.i("#onUserSignedOut $oldUserId")
        if (AppFlags().setting.paywallEnabled) {
            revenueRepository.logOut()
        }
        userDataRepo.setUserId(null)

        coroutineUtils.appScope.launch {
            FirebaseCrashlytics.getInstance().setUserId("")
        }
        val workRequest = OneTimeWorkRequest.Builder(DataWipingWorker::class.java).build()
        // With REPLACE, a second sign-out before the wipe runs cancels the pending request and
        // queues a new one, so one wipe stays scheduled.
        WorkManager.getInstance(appContext).enqueueUniqueWork(
            "DataWipingWorker",
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }

    internal suspend fun onChanged(value: AuthUser?) {
        Timber.d("Sign newState $value")
        // Read before the new value is posted, while auth still holds the previous user, so that
        // user's uid reaches the sign-out path.
        val prevUserId = auth.value?.uid
        authUser = value
        when {
            // A non-null user while already signed in skips the side effects but still updates
            // authUser, the provider and auth below. A null value runs the sign-out branch whether
            // or not isSignedIn was set.
            !isSignedIn && value != null -> {
                isSignedIn = true
                onUserSignedIn(value)
                userPreferencesRepository.saveAuthUser(value)
            }

            value == null -> {
                isSignedIn = false
                onUserSignedOut(prevUserId)
                userPreferencesRepository.clearUser()
            }
        }
        userProvider.setUser(value)
        _auth.postValue(value)
    }
}
