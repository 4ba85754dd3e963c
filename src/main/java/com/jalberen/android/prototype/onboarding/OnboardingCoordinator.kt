package com.jalberen.android.prototype.onboarding

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.asFlow
import com.jalberen.android.prototype.MainActivity
import com.jalberen.android.prototype.auth.AuthRepository
import com.jalberen.android.prototype.firestoreVariable.SelectVariableComposable
import com.jalberen.android.prototype.tabActivity.TabActivity
import com.jalberen.android.shared.data.UserPreferencesRepository
import com.jalberen.android.shared.helper.AuthHelper
import com.jalberen.android.shared.model.ProfileVariable
import com.jalberen.android.shared.model.config.OnboardingSingleConfig
import com.jalberen.android.ui.theme.AppTheme
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Takes the app from its launch screen to the tab screen: a signed-out user signs in first (the
 * sign-in screen, or silently in anonymous mode), then chooses a value for each profile variable
 * that has none yet, and then the tab screen opens and the launch screen closes. Leaving the
 * sign-in screen without signing in closes the app.
 */
class OnboardingCoordinator @Inject constructor(
    private val authRepository: AuthRepository,
    private val authHelper: AuthHelper,
    private val userPreferencesRepository: UserPreferencesRepository,
) {

    suspend fun start(activity: MainActivity) {
        if (authHelper.authUser.value == null) {
            val signInActivity = authRepository.startSignIn()
            if (signInActivity != null) {
                val result = activity.startForResult(Intent(activity, signInActivity))
                if (result.resultCode != Activity.RESULT_OK) {
                    Timber.i("sign-in left without a user")
                    activity.finish()
                    return
                }
            }
            // The signed-in user reaches the app through the auth state, after the sign-in screen.
            authHelper.authUser.asFlow().first { it != null }
        }

        chooseProfileValues(activity)

        activity.startActivity(Intent(activity, TabActivity::class.java))
        activity.finish()
    }

    /**
     * Asks for each profile variable that has no value chosen yet, one after the other, and saves
     * each choice. Cancel leaves that variable without a value.
     */
    private suspend fun chooseProfileValues(activity: ComponentActivity) {
        val variables = userPreferencesRepository.userPreferencesFlow.first().profileVariables
            .filter { it.values.isNotEmpty() && it.selectedValue == null && it.selectedValues.isEmpty() }
        for (variable in variables) {
            val chosen = activity.askForValues(variable)
            if (chosen.isNotEmpty()) {
                userPreferencesRepository.selectProfileValue(variable, chosen)
            }
        }
    }

    /** Shows the value choice for [variable] and returns what was submitted (empty on cancel). */
    private suspend fun ComponentActivity.askForValues(variable: ProfileVariable): List<ProfileVariable.ProfileValue> {
        val answer = CompletableDeferred<List<ProfileVariable.ProfileValue>>()
        val config = OnboardingSingleConfig(heading = ONBOARDING_HEADING, message = variable.label)
        setContent {
            AppTheme {
                var selected by remember(variable.key) { mutableStateOf(emptyList<ProfileVariable.ProfileValue>()) }
                SelectVariableComposable(
                    config = config,
                    variable = variable,
                    selectedValues = selected,
                    onClose = { answer.complete(emptyList()) },
                    onSubmit = { values -> answer.complete(values) },
                    // The rows show this choice; for a single-value variable it is the value tapped last.
                    onChanged = { value ->
                        selected = if (!variable.selectMultiple) listOf(value) else if (value in selected) selected - value else selected + value
                    },
                )
            }
        }
        return answer.await()
    }

    /** Starts [intent] for a result and waits for it. */
    private suspend fun ComponentActivity.startForResult(intent: Intent): ActivityResult =
        suspendCancellableCoroutine { continuation ->
            var launcher: ActivityResultLauncher<Intent>? = null
            launcher = activityResultRegistry.register(SIGN_IN_KEY, ActivityResultContracts.StartActivityForResult()) { result ->
                launcher?.unregister()
                if (continuation.isActive) continuation.resume(result)
            }
            continuation.invokeOnCancellation { launcher.unregister() }
            launcher.launch(intent)
        }

    private companion object {
        const val SIGN_IN_KEY = "onboarding_sign_in"
        /** String resource name of the profile-value step's heading. */
        const val ONBOARDING_HEADING = "onboarding_profile_heading"
    }
}
