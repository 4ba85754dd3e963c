package com.jalberen.android.shared.di

import javax.inject.Scope

/**
 * Scope of a feature component (such as AuthComponent): a binding with it is created once per
 * component instance.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class FeatureScope
