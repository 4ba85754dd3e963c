/*
 * Shows the clear-query icon button in a row, fading it in only while the query text is non-empty;
 * a click runs SearchClearIconAction with the owning fragment.
 */
package com.jalberen.android.prototype.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SearchClearButtonContent(
    private val scope: RowScope,
    private val query: MutableState<String>,
    private val fragment: SearchComposeFragment
) {

    @Composable
    operator fun invoke() {
        // AnimatedVisibility is called through the row scope so that the row-specific overload is
        // the one used.
        with(scope) {
            AnimatedVisibility(visible = query.value.isNotEmpty()) {
                IconButton(onClick = SearchClearIconAction(fragment)) {
                    SearchComposables.clearIcon()
                }
            }
        }
    }
}
