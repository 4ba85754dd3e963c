package com.jalberen.android.auth

import android.content.Context
import com.jalberen.android.shared.di.DaggerSharedComponent
import com.jalberen.android.shared.di.SharedComponent
import com.jalberen.android.shared.di.SharedModule

/**
 * Holds the app's single AuthComponent (and the SharedComponent under it), built on first use
 * from the application context. Everything that needs the auth feature or the shared bindings
 * goes through here, so there is one AuthHelper per process.
 */
object AuthComponentProvider {

    @Volatile
    private var component: AuthComponent? = null

    fun getComponent(context: Context): AuthComponent =
        component ?: synchronized(this) {
            component ?: DaggerAuthComponent.factory()
                .create(buildSharedComponent(context.applicationContext ?: context))
                .also { component = it }
        }

    private fun buildSharedComponent(context: Context): SharedComponent =
        DaggerSharedComponent.builder()
            .sharedModule(SharedModule(context))
            .build()
}
