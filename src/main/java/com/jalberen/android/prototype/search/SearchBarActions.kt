package com.jalberen.android.prototype.search

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.res.stringResource
import com.jalberen.android.player.model.SearchFilter
import com.jalberen.android.prototype.R

/**
 * The search bar's focus drives the searching mode: the header collapses and the cancel button
 * shows while the bar has focus.
 */
internal fun focusChange(searching: MutableState<Boolean>): (FocusState) -> Unit = { focusState ->
    searching.value = focusState.isFocused
}

/**
 * The keyboard's search key: results already follow the typed text, so it only closes the
 * keyboard.
 */
internal fun searchBarSearch(focusManager: FocusManager): (String) -> Unit = {
    focusManager.clearFocus()
}

/**
 * The bar never expands (results are listed below it), so a request to expand changes nothing.
 */
internal val searchBarActiveChange: (Boolean) -> Unit = { }

/**
 * A filter segment chosen: the search runs again with that filter.
 */
internal fun searchFilterChange(fragment: SearchComposeFragment): (SearchFilter) -> Unit = { filter ->
    fragment.viewModel.setSearchFilter(filter)
}

/**
 * The cancel button beside the focused bar: leaves searching mode, closing the keyboard, and
 * clears a typed query with its results.
 */
@Composable
internal fun SearchCancelButton(
    focusManager: FocusManager,
    searching: MutableState<Boolean>,
    query: MutableState<String>,
    fragment: SearchComposeFragment
) {
    TextButton(
        onClick = {
            focusManager.clearFocus()
            searching.value = false
            if (query.value.isNotEmpty()) {
                fragment.viewModel.onRequestClearSearchResults()
            }
        }
    ) {
        Text(
            text = stringResource(R.string.search_cancel),
            color = MaterialTheme.colors.primary
        )
    }
}

/**
 * The clear button inside the bar: empties the query and the results.
 */
internal class SearchClearIconAction(private val fragment: SearchComposeFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onRequestClearSearchResults()
    }
}

/**
 * The close button of the search bar's header, shown when the search was opened over another
 * screen of this one: back to that screen.
 */
internal class SearchTopBarBackAction(private val fragment: SearchComposeFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.childFragmentManager.backStackEntryCount > 0) {
            fragment.childFragmentManager.popBackStack()
        } else {
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
