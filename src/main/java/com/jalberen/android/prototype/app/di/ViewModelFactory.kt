package com.jalberen.android.prototype.app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

/**
 * The view model factory the screens are injected with: it creates each view model through its
 * injected constructor, from the providers bound in ViewModelModule. Every create() builds a new
 * instance; ViewModelProvider keeps it for its owner.
 */
class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val creator = creators[modelClass]
            ?: creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("No view model bound for ${modelClass.name}")
        @Suppress("UNCHECKED_CAST")
        return creator.get() as T
    }
}
