package com.jalberen.android.authTypeFirebase

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalberen.android.shared.util.Event
import com.firebase.ui.auth.IdpResponse

/**
 * Drives FirebaseAuthRedirectActivity: asks it once to start the FirebaseUI flow, then tells it to
 * answer success or failure from the flow's result. Actions are Events, so a re-created activity
 * does not start the flow again.
 */
internal class FirebaseAuthViewModel(private val authHelper: AuthHelperFirebase) : ViewModel() {

    enum class Action {
        START_SIGN_IN_FLOW,
        RESPOND_SUCCESS,
        RESPOND_FAIL
    }

    private val _actionLD = MutableLiveData(Event(Action.START_SIGN_IN_FLOW))
    val actionLD: LiveData<Event<Action>> = _actionLD

    /** The FirebaseUI sign-in intent with the configured providers. */
    val signInIntent: Intent
        get() = authHelper.getSignInIntent()

    /**
     * A response without error is a successful sign-in; a missing response (the user backed out) or
     * one with an error is a failure.
     */
    fun onSignInFlowResult(response: IdpResponse?) {
        val action = if (response != null && response.error == null) Action.RESPOND_SUCCESS else Action.RESPOND_FAIL
        _actionLD.value = Event(action)
    }
}
