/*
 * Stand-in for FirebaseUI Auth's sign-in screens: a plain Activity (views built in code, no
 * resources) opened by AuthUI's sign-in intent. It offers an e-mail (and password) sign-in that
 * signs in through the FirebaseAuth stand-in, creating the account where the e-mail provider allows
 * new accounts, and an anonymous sign-in where that provider is listed. It finishes with RESULT_OK
 * and an IdpResponse on success; with RESULT_CANCELED and an IdpResponse carrying
 * ErrorCodes.NO_NETWORK when started without a network (as FirebaseUI does); with RESULT_CANCELED
 * and no response when the user backs out. Google, Facebook and Apple sign-in need their own
 * services and are not offered by this stand-in.
 */
package com.firebase.ui.auth

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.runBlocking

class AuthSignInActivity : Activity() {

    private lateinit var emailField: EditText
    private lateinit var passwordField: EditText
    private lateinit var errorText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        intent.getIntExtra(EXTRA_THEME, 0).takeIf { it != 0 }?.let { setTheme(it) }
        super.onCreate(savedInstanceState)

        if (!isOnline()) {
            finishWith(RESULT_CANCELED, IdpResponse.failure(FirebaseUiException(ErrorCodes.NO_NETWORK, "No network")))
            return
        }

        val providers = intent.getStringArrayListExtra(EXTRA_PROVIDERS).orEmpty()
        val column = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            val padding = (24 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        column.addView(TextView(this).apply { text = "Sign in"; textSize = 22f })
        errorText = TextView(this).apply { contentDescription = "sign_in_error" }

        // Google, Facebook and Apple provider ids match no branch here and add nothing to the
        // screen, whereas FirebaseUI shows a button for each.
        providers.forEachIndexed { index, provider ->
            when (provider) {
                AuthUI.EMAIL_PROVIDER -> addEmailForm(column)
                AuthUI.ANONYMOUS_PROVIDER -> column.addView(Button(this).apply {
                    text = "Continue as guest"
                    contentDescription = "sign_in_anonymous"
                    setOnClickListener { signInAnonymously() }
                })
                AuthUI.SEPARATOR_OR_PROVIDER -> if (index > 0 && index < providers.lastIndex) {
                    column.addView(TextView(this).apply { text = "or"; gravity = Gravity.CENTER_HORIZONTAL })
                }
            }
        }
        column.addView(errorText)
        setContentView(ScrollView(this).apply {
            addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        })
    }

    private fun addEmailForm(column: LinearLayout) {
        emailField = EditText(this).apply {
            hint = "E-mail"
            contentDescription = "sign_in_email"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        passwordField = EditText(this).apply {
            hint = "Password"
            contentDescription = "sign_in_password"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        column.addView(emailField)
        column.addView(passwordField)
        column.addView(Button(this).apply {
            text = "Sign in with e-mail"
            contentDescription = "sign_in_with_email"
            setOnClickListener { signInWithEmail() }
        })
    }

    private fun signInWithEmail() {
        val email = emailField.text.toString().trim()
        val password = passwordField.text.toString()
        if (email.isEmpty()) {
            errorText.text = "Enter your e-mail address"
            return
        }
        val auth = FirebaseAuth.getInstance()
        // The auth stand-in completes its tasks at once, so awaiting does not block.
        runBlocking {
            try {
                val result = auth.signInWithEmailAndPassword(email, password).await()
                finishWith(RESULT_OK, IdpResponse.success(result.user?.email, AuthUI.EMAIL_PROVIDER, false))
            } catch (notFound: FirebaseAuthInvalidUserException) {
                if (intent.getBooleanExtra(EXTRA_ALLOW_NEW_ACCOUNTS, false)) {
                    try {
                        val result = auth.createUserWithEmailAndPassword(email, password).await()
                        finishWith(RESULT_OK, IdpResponse.success(result.user?.email, AuthUI.EMAIL_PROVIDER, true))
                    } catch (e: Exception) {
                        errorText.text = e.message
                    }
                } else {
                    errorText.text = "No account exists for this e-mail address"
                }
            } catch (e: Exception) {
                errorText.text = e.message
            }
        }
    }

    private fun signInAnonymously() {
        runBlocking {
            try {
                FirebaseAuth.getInstance().signInAnonymously().await()
                finishWith(RESULT_OK, IdpResponse.success(null, AuthUI.ANONYMOUS_PROVIDER, true))
            } catch (e: Exception) {
                errorText.text = e.message
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun isOnline(): Boolean {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }

    private fun finishWith(resultCode: Int, response: IdpResponse) {
        setResult(resultCode, response.toIntent())
        finish()
    }

    companion object {
        internal const val EXTRA_PROVIDERS = "extra_providers"
        internal const val EXTRA_ALLOW_NEW_ACCOUNTS = "extra_allow_new_accounts"
        /**
         * The require-name and Smart Lock extras are never read here, so sign-up asks for no name
         * and no credential is saved, unlike FirebaseUI.
         */
        internal const val EXTRA_REQUIRE_NAME = "extra_require_name"
        internal const val EXTRA_THEME = "extra_theme"
        internal const val EXTRA_SMART_LOCK = "extra_smart_lock"
    }
}
