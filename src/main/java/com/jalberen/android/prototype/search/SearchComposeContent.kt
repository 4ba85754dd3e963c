/*
 * Builds the search screen as one column driven by the fragment's view model: a top bar that hides
 * while searching, a row with the search bar and a cancel button that appears while searching, an
 * optional filter selector, and a lazy results list. The state and search filter flows are
 * collected with lifecycle awareness, while query and isSearching are state holders read through
 * value and shared with the handlers given the fragment. Track actions from the list go to the
 * supplied listener.
 */
package com.jalberen.android.prototype.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalberen.android.prototype.R
import com.jalberen.android.ui.components.SearchSegmentedButton
import com.jalberen.android.ui.theme.AppStyle
import timber.log.Timber

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SearchComposeContent(
    fragment: SearchComposeFragment,
    listener: SearchTrackListener
) {
    // Reading value here makes the whole composable recompose whenever the view model emits a new
    // state.
    val uiState = fragment.viewModel.state.collectAsStateWithLifecycle().value
    val query = fragment.viewModel.query
    val searching = fragment.viewModel.isSearching

    val focusManager = LocalFocusManager.current
    // A non-empty child back stack is the only input to this flag, and the flag is used only by
    // the top bar content.
    val isFromRecommendations = fragment.childFragmentManager.backStackEntryCount > 0
    // Written on every recomposition, so the fragment intercepts back only while the query has
    // text, and clearing the query turns this off on the next pass.
    fragment.handleBackPress = query.value.isNotEmpty()

    Timber.d("  state: $uiState")

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        AnimatedVisibility(visible = !searching.value) {
            // The top bar builder returns a function that is applied to this AnimatedVisibility
            // scope.
            SearchTopBarContent(isFromRecommendations, fragment)(this)
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keyed on the searching holder itself, so the handler is rebuilt only when a
            // different state object arrives, not when its value flips.
            val focusHandler = remember(searching) {
                focusChange(searching)
            }
            // Passing active as false keeps the bar collapsed, so its content slot stays empty and
            // results render in the LazyColumn below.
            SearchBar(
                query = query.value,
                onQueryChange = SearchQueryChangedHandler(query, fragment),
                onSearch = searchBarSearch(focusManager),
                active = false, // always false
                onActiveChange = searchBarActiveChange,
                modifier = Modifier
                    .weight(1f)
                    .onFocusChanged(focusHandler)
                    .padding(start = 16.dp, end = if (searching.value) 0.dp else 16.dp),
                placeholder = { SearchEmptyHeadingContent(fragment)() },
                leadingIcon = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_search_24),
                        contentDescription = "Search icon",
                        tint = MaterialTheme.colors.primary,
                    )
                },
                trailingIcon = { SearchClearButtonContent(this@Row, query, fragment)() },
                shape = MaterialTheme.shapes.small,
                colors = SearchBarDefaults.colors(
                    containerColor = AppStyle.appColors.backdropMuted.copy(alpha = 0.1F),
                    dividerColor = Color.Transparent,
                    inputFieldColors = SearchBarDefaults.inputFieldColors(
                        cursorColor = MaterialTheme.colors.primary
                    )
                )
            ) {
                // Search results
                // do nothing as we are always not expanded
            }

            // While searching, the bar's end padding drops to 0.dp and this cancel button takes
            // that space.
            AnimatedVisibility(visible = searching.value) {
                SearchCancelButton(focusManager, searching, query, fragment)
            }
        }

        val listState = rememberLazyListState()

        val filter = fragment.viewModel.searchFilter
            .collectAsStateWithLifecycle()
            .value
        // The selector appears only when more than one filter type is configured, but the filter
        // is collected and passed to the list either way.
        if (AppStyle.flags.setting.searchFilterTypes.size > 1) {
            SearchSegmentedButton(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                searchFilter = filter,
                onChanged = searchFilterChange(fragment)
            )
        }

        // reset the list position whenever the state changes
        LaunchedEffect(uiState) {
            // Keyed on uiState, so each new state sends the list back to the first item.
            listState.scrollToItem(0)
        }

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(
                top = 12.dp,
                bottom = 40.dp
            ),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The list builder returns a function applied to this LazyListScope, and it also
            // receives the outer Column scope.
            SearchListContent(uiState, filter, fragment, listener, query, this@Column)(this)
        }
    }
}
