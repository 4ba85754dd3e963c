/*
 * Activity that injects its dependencies and then runs two coroutines tied to its lifecycle. One
 * copies each user emitted by AuthHelper into UserProvider, and the other starts the onboarding
 * coordinator with this activity.
 */
package com.jalberen.android.prototype

import android.os.Bundle
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.jalberen.android.domain.UserProvider
import com.jalberen.android.prototype.app.App
import com.jalberen.android.prototype.onboarding.OnboardingCoordinator
import com.jalberen.android.shared.BaseActivity
import com.jalberen.android.shared.data.UserPreferencesRepository
import com.jalberen.android.shared.helper.AuthHelper
import javax.inject.Inject
import kotlinx.coroutines.launch

class MainActivity : BaseActivity() {

    @Inject lateinit var authHelper: AuthHelper

    @Inject lateinit var coordinator: OnboardingCoordinator

    @Inject lateinit var userPreferencesRepository: UserPreferencesRepository
    @Inject lateinit var userProvider: UserProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before the launch below, because both coroutines read the lateinit
        // fields and would throw if they were still unset.
        App.component.inject(this)
        lifecycleScope.launch {
            // The two child launches run concurrently, so a long-running coordinator.start does
            // not block user updates. Both are cancelled when the activity's lifecycle is
            // destroyed.
            launch {
                authHelper.authUser.asFlow().collect { user ->
                    userProvider.setUser(user)
                }
            }
            launch {
                coordinator.start(this@MainActivity)
            }
        }
    }
}
