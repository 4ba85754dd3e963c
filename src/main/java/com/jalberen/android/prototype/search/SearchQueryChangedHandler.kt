/*
 * Stores each new query in the shared Compose state, then asks the fragment's view model to search
 * for it.
 */
package com.jalberen.android.prototype.search

import androidx.compose.runtime.MutableState

internal class SearchQueryChangedHandler(
    private val query: MutableState<String>,
    private val fragment: SearchComposeFragment
) : (String) -> Unit {

    override fun invoke(it: String) {
        query.value = it
        fragment.viewModel.search(it)
    }
}
