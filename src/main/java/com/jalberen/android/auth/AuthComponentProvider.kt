package com.jalberen.android.auth

import android.content.Context
import com.jalberen.android.shared.di.DaggerSharedComponent
import com.jalberen.android.shared.di.SharedComponent
import com.jalberen.android.shared.di.SharedModule

/**
 * Holds the application's single AuthComponent (and the SharedComponent under it), built on first
 * use from the application context. Everything that needs the auth feature or the shared bindings
 * goes through here, so there is one AuthHelper per application. A new Application instance (as
 * each test gets) gets its own component.
 */
object AuthComponentProvider {

    private class Holder(val appContext: Context, val component: AuthComponent)

    @Volatile
    private var holder: Holder? = null

    fun getComponent(context: Context): AuthComponent {
        val appContext = context.applicationContext ?: context
        holder?.takeIf { it.appContext === appContext }?.let { return it.component }
        return synchronized(this) {
            holder?.takeIf { it.appContext === appContext }?.component
                ?: DaggerAuthComponent.factory()
                    .create(buildSharedComponent(appContext))
                    .also { holder = Holder(appContext, it) }
        }
    }

    private fun buildSharedComponent(context: Context): SharedComponent =
        DaggerSharedComponent.builder()
            .sharedModule(SharedModule(context))
            .build()
}
