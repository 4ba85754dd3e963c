/*
 * Lets ViewModelProvider build FirebaseAuthViewModel with an AuthHelperFirebase argument, which
 * the default no-argument factory cannot do.
 */
package com.jalberen.android.authTypeFirebase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds FirebaseAuthViewModel over the auth component's AuthHelperFirebase.
 */
class FirebaseAuthViewModelFactory internal constructor(
    private val authHelper: AuthHelperFirebase
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts FirebaseAuthViewModel or any supertype of it, such as ViewModel; any other class
        // fails with IllegalArgumentException.
        require(modelClass.isAssignableFrom(FirebaseAuthViewModel::class.java)) {
            "Unknown view model class ${modelClass.name}"
        }
        @Suppress("UNCHECKED_CAST")
        return FirebaseAuthViewModel(authHelper) as T
    }
}
