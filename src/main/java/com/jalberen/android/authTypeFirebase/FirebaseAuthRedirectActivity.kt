/*
 * Hosts the FirebaseUI sign-in screen behind a styled progress view. In onCreate it injects the
 * view model factory, gets the activity-scoped view model, styles the container and spinner, then
 * observes the view model's actions. A START_SIGN_IN_FLOW action launches the sign-in intent
 * through a result launcher that hands every response back to the view model. The success and fail
 * actions set the activity result and finish.
 */
package com.jalberen.android.authTypeFirebase

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalberen.android.auth.AuthComponentProvider
import com.jalberen.android.shared.util.Event
import com.jalberen.android.shared.util.OvalDrawable
import com.firebase.ui.auth.ErrorCodes
import com.firebase.ui.auth.IdpResponse
import javax.inject.Inject

class FirebaseAuthRedirectActivity : ComponentActivity() {
    @Inject
    lateinit var viewModelFactoryAuth: FirebaseAuthViewModelFactory
    private lateinit var authViewModel: FirebaseAuthViewModel
    private val actionObserver = ActionObserver()
    /**
     * Registered as a field initialiser, because a launcher must be registered before the activity
     * reaches STARTED. The first branch (success, or no response, as when the user backs out) does
     * nothing here. Only a failed result with a NO_NETWORK error shows a toast, and every case,
     * including a null response, is forwarded to the view model.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val response = IdpResponse.fromResultIntent(result.data)
        when {
            (result.resultCode == RESULT_OK) or
                    (response == null) -> {

            }
            (result.resultCode != RESULT_OK) and
                    (response?.error?.errorCode == ErrorCodes.NO_NETWORK) -> {
                // connection issue to the sign in screen - offline
                Toast.makeText(this, R.string.offline_bar, Toast.LENGTH_SHORT).show()
            }
            else -> {
                // some other error
            }
        }
        authViewModel.onSignInFlowResult(response)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_redirect_firebase_auth)

        // Must come before the ViewModelProvider call, which reads the lateinit factory set by
        // this injection.
        AuthComponentProvider.getComponent(applicationContext).inject(this)

        // init view model
        authViewModel = ViewModelProvider(this, viewModelFactoryAuth)[FirebaseAuthViewModel::class.java]

        // define the background
        findViewById<View>(R.id.container).run {
            val activityContext = this@FirebaseAuthRedirectActivity
            val cardColor = ContextCompat.getColor(activityContext, R.color.auth_redirect_container_background)
            val backgroundCornerRadius = activityContext.resources.getDimension(R.dimen.auth_redirect_container_background_corner_roundness)
            // The container background uses the colour and corner radius read from resources just
            // above.
            background = OvalDrawable(activityContext, 0, 0f, cardColor).apply {
                cornerRadius = backgroundCornerRadius
            }
        }
        val tintColor = ContextCompat.getColor(this, R.color.auth_redirect_progress_tint)
        // SRC_ATOP recolours only the drawn pixels of the indeterminate spinner with the tint
        // colour.
        findViewById<ProgressBar>(R.id.progress).indeterminateDrawable.setColorFilter(
                tintColor,
                PorterDuff.Mode.SRC_ATOP
        )

        // observe result
        authViewModel.actionLD.observe(this, actionObserver)
    }

    private inner class ActionObserver : Observer<Event<FirebaseAuthViewModel.Action>> {
        override fun onChanged(event: Event<FirebaseAuthViewModel.Action>) {
            // A null from contentIfNotHandled matches none of the actions and falls through to the
            // do-nothing branch.
            when (event.contentIfNotHandled) {
                FirebaseAuthViewModel.Action.START_SIGN_IN_FLOW -> {
                    // start sign in activity
                    resultLauncher.launch(authViewModel.signInIntent)
                }
                FirebaseAuthViewModel.Action.RESPOND_SUCCESS -> {
                    // sign in successful
                    setResult(RESULT_OK)
                    // The result is set before finish so the calling screen receives it.
                    finish()
                }
                FirebaseAuthViewModel.Action.RESPOND_FAIL -> {
                    // sign in failed
                    setResult(RESULT_CANCELED)
                    finish()
                }
                else -> {
                    // pass
                }
            }
        }
    }
}
