/*
 * Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth): AuthUI builds the sign-in intent,
 * which opens the plain stand-in screen AuthSignInActivity instead of FirebaseUI's screens, and
 * signs out through the FirebaseAuth stand-in. Providers are carried into the screen as intent
 * extras; the screen offers e-mail sign-in (and sign-up where allowed) and, where that provider is
 * listed, anonymous sign-in. IdpConfig.SeparatorOrBuilder is this project's own provider entry (an
 * "or" line between the listed providers).
 */
package com.firebase.ui.auth

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import splitties.init.appCtx

class AuthUI private constructor() {

    /**
     * The context is ignored and only FirebaseAuth is signed out, whereas FirebaseUI also signs
     * out of the Google and Facebook sessions.
     */
    fun signOut(@Suppress("UNUSED_PARAMETER") context: Context): Task<Void?> = Task.call {
        FirebaseAuth.getInstance().signOut()
        null
    }

    fun createSignInIntentBuilder(): SignInIntentBuilder = SignInIntentBuilder()

    class SignInIntentBuilder internal constructor() {
        private var providers: List<IdpConfig> = listOf(IdpConfig.EmailBuilder().build())
        private var theme: Int = 0
        private var smartLockEnabled: Boolean = true

        fun setIsSmartLockEnabled(enabled: Boolean): SignInIntentBuilder = apply { smartLockEnabled = enabled }

        fun setAvailableProviders(idpConfigs: List<IdpConfig>): SignInIntentBuilder = apply {
            // Duplicate providers are accepted here, while FirebaseUI throws when a provider is
            // set twice.
            require(idpConfigs.any { it.providerId != SEPARATOR_OR_PROVIDER }) { "No sign-in provider given" }
            providers = idpConfigs.toList()
        }

        fun setTheme(theme: Int): SignInIntentBuilder = apply { this.theme = theme }

        fun build(): Intent = Intent(appCtx, AuthSignInActivity::class.java).apply {
            putStringArrayListExtra(AuthSignInActivity.EXTRA_PROVIDERS, ArrayList(providers.map { it.providerId }))
            val email = providers.firstOrNull { it.providerId == EMAIL_PROVIDER }
            putExtra(AuthSignInActivity.EXTRA_ALLOW_NEW_ACCOUNTS, email?.allowNewAccounts ?: false)
            putExtra(AuthSignInActivity.EXTRA_REQUIRE_NAME, email?.requireName ?: false)
            putExtra(AuthSignInActivity.EXTRA_THEME, theme)
            putExtra(AuthSignInActivity.EXTRA_SMART_LOCK, smartLockEnabled)
        }
    }

    class IdpConfig private constructor(
        val providerId: String,
        internal val allowNewAccounts: Boolean,
        internal val requireName: Boolean
    ) {
        class EmailBuilder {
            private var allowNewAccounts = true
            private var requireName = true
            fun setAllowNewAccounts(allow: Boolean): EmailBuilder = apply { allowNewAccounts = allow }
            fun setRequireName(requireName: Boolean): EmailBuilder = apply { this.requireName = requireName }
            fun build(): IdpConfig = IdpConfig(EMAIL_PROVIDER, allowNewAccounts, requireName)
        }

        class GoogleBuilder {
            fun build(): IdpConfig = IdpConfig(GOOGLE_PROVIDER, true, false)
        }

        class FacebookBuilder {
            fun build(): IdpConfig = IdpConfig(FACEBOOK_PROVIDER, true, false)
        }

        class AppleBuilder {
            fun build(): IdpConfig = IdpConfig(APPLE_PROVIDER, true, false)
        }

        class AnonymousBuilder {
            fun build(): IdpConfig = IdpConfig(ANONYMOUS_PROVIDER, true, false)
        }

        class SeparatorOrBuilder {
            fun build(): IdpConfig = IdpConfig(SEPARATOR_OR_PROVIDER, false, false)
        }
    }

    companion object {
        const val EMAIL_PROVIDER = "password"
        const val GOOGLE_PROVIDER = "google.com"
        const val FACEBOOK_PROVIDER = "facebook.com"
        const val APPLE_PROVIDER = "apple.com"
        const val ANONYMOUS_PROVIDER = "anonymous"
        const val SEPARATOR_OR_PROVIDER = "separator_or"

        private val instance = AuthUI()

        @JvmStatic
        fun getInstance(): AuthUI = instance
    }
}
