package com.jalberen.android.prototype.app.di

import javax.inject.Scope

/**
 * One instance per AppComponent, i.e. per process. A scope of its own, because the component
 * depends on AuthComponent, which is @FeatureScope.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
