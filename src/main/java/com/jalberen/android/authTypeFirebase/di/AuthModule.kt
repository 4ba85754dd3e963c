/*
 * Wires Firebase sign-in into AuthComponent. One AuthHelperFirebase is built from the shared
 * CoroutineUtils, FirebaseAuthDataSource and ApiService. The component then hands it out both as
 * itself and as the AuthHelper interface, and the view-model factory is built over it.
 */
package com.jalberen.android.authTypeFirebase.di

import com.jalberen.android.authTypeFirebase.AuthHelperFirebase
import com.jalberen.android.authTypeFirebase.FirebaseAuthViewModelFactory
import com.jalberen.android.authTypeFirebase.RefreshUserPermissionsUseCase
import com.jalberen.android.shared.data.FirebaseAuthDataSource
import com.jalberen.android.shared.di.FeatureScope
import com.jalberen.android.shared.helper.ApiService
import com.jalberen.android.shared.helper.AuthHelper
import com.jalberen.android.shared.util.CoroutineUtils
import dagger.Module
import dagger.Provides

/**
 * Firebase sign-in bindings of AuthComponent. Internal because AuthHelperFirebase is; its members
 * stay public, so the generated-style factories can call them.
 */
@Module
internal class AuthModule {

    /**
     * Each call builds its own RefreshUserPermissionsUseCase over the ApiService; with
     * FeatureScope the component keeps one helper, and so one use case, per component.
     */
    @Provides
    @FeatureScope
    fun provideAuthHelperWeb(
        coroutineUtils: CoroutineUtils,
        firebaseAuthDataSource: FirebaseAuthDataSource,
        apiService: ApiService
    ): AuthHelperFirebase = AuthHelperFirebase(
        coroutineUtils,
        firebaseAuthDataSource,
        RefreshUserPermissionsUseCase(apiService)
    )

    /**
     * Binds the interface to the same scoped instance, so code asking for AuthHelper and code
     * asking for AuthHelperFirebase share one helper's state.
     */
    @Provides
    @FeatureScope
    fun provideAuthHelper(authHelperWeb: AuthHelperFirebase): AuthHelper = authHelperWeb

    /**
     * Not scoped: each request gets a new factory, but they all wrap the same helper.
     */
    @Provides
    fun provideFirebaseAuthViewModelFactory(authHelperWeb: AuthHelperFirebase): FirebaseAuthViewModelFactory =
        FirebaseAuthViewModelFactory(authHelperWeb)
}
